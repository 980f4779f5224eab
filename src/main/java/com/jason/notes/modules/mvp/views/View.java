/*
 * Empty marker type for the views a Presenter receives through attachView.
 */
package com.jason.notes.modules.mvp.views;

public interface View {
}
