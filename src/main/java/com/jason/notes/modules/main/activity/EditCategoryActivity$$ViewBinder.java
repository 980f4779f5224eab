/*
 * Binds EditCategoryActivity's annotated fields to their views: find each required view by id,
 * then cast it into the target field. Unbinding nulls the same fields.
 */
package com.jason.notes.modules.main.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jason.notes.R;

public class EditCategoryActivity$$ViewBinder<T extends EditCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the field name string for its error message, which is raised when the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.deleteButton, "field 'deleteButton'");
    target.deleteButton = finder.castView(view, R.id.deleteButton, "field 'deleteButton'");
    // The view with id label_edit_text is stored in the field nameValue; the two names differ.
    view = finder.findRequiredView(source, R.id.label_edit_text, "field 'nameValue'");
    target.nameValue = finder.castView(view, R.id.label_edit_text, "field 'nameValue'");
  }

  /**
   * Clears the same three fields that bind set, so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.deleteButton = null;
    target.nameValue = null;
  }
}
