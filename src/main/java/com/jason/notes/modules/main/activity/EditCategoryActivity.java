/*
 * Lets the user add a note category or rename or delete an existing one, depending on whether a
 * NoteCategory arrives in the intent. A text watcher shows the Done menu item only while the name
 * holds non-whitespace text. Done saves through editWorker and Delete removes through
 * deleteWorker. Both workers run through executeTask, and their callbacks set RESULT_OK and
 * finish. The saved category is passed back under "intent_key_detail".
 */
package com.jason.notes.modules.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.jason.android.mvc.AsyncWorker;
import com.jason.core.android.utils.StringUtils;
import com.jason.notes.R;
import com.jason.notes.activity.BaseActivity;
import com.jason.notes.modules.main.model.NoteCategory;
import com.jason.notes.modules.main.service.NoteService;
import com.jason.notes.utils.ToolbarUtils;

public class EditCategoryActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.deleteButton)
    Button deleteButton;
    @Bind(R.id.label_edit_text)
    EditText nameValue;

    private NoteService service = new NoteService();
    private NoteCategory noteCategory;
    /**
     * Stays null until onPrepareOptionsMenu runs. Text changes that arrive earlier are ignored by
     * the guard in setDoneMenuItemVisible.
     */
    private MenuItem doneMenuItem;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_edit_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pattern strips every whitespace character, so a name of "  \n" becomes empty
                // and hides Done, while " a " still shows it. The stripped value only decides
                // visibility; the name that gets saved is untouched.
                String value = nameValue.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
                if (!TextUtils.isEmpty(value)) {
                    setDoneMenuItemVisible(true);
                } else {
                    setDoneMenuItemVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A missing extra means add mode; otherwise the activity edits the passed category in
        // place.
        noteCategory = (NoteCategory) getIntent().getSerializableExtra("intent_key_detail");
        ToolbarUtils.initToolbar(toolbar, this);
        if (noteCategory == null) {
            deleteButton.setVisibility(View.GONE);
            toolbar.setTitle("新增分类");
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            toolbar.setTitle("编辑分类");
            // setText fires the watcher, but doneMenuItem is still null here, so nothing happens.
            // onPrepareOptionsMenu then hides Done until the user types.
            nameValue.setText(noteCategory.getCategoryName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                hideKeyBoard(nameValue);
                finish();
                break;
            case R.id.done:
                // Add mode creates the category only when Done is pressed. From then on it is the
                // same object, so a second save reuses it.
                if (noteCategory == null) {
                    noteCategory = new NoteCategory();
                }
                // Saves the raw text, including any leading or trailing spaces, not the
                // whitespace-stripped value.
                noteCategory.setCategoryName(nameValue.getText().toString());
                saveCategory();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * Runs only from the Delete button, which is visible only when a category was passed in, so
     * noteCategory is set here.
     */
    private AsyncWorker<Void> deleteWorker = new AsyncWorker<Void>() {
        @Override
        public Void execute() throws Exception {
            service.deleteNoteCategory(noteCategory.getId());
            return null;
        }

        @Override
        public void callback(Void aVoid) throws Exception {
            setResult(RESULT_OK);
            finish();
        }
    };

    public void onDeleteClick(View view) {
        executeTask(deleteWorker);
    }


    private AsyncWorker<NoteCategory> editWorker = new AsyncWorker<NoteCategory>() {
        @Override
        public NoteCategory execute() throws Exception {
            return service.editNoteCategory(noteCategory);
        }

        @Override
        public void callback(NoteCategory resultCategory) throws Exception {
            makeToast("编辑成功");
            // When the service returns a non-empty id, copies it back onto the category, so a
            // newly added category reaches the caller with its id.
            if (resultCategory != null && StringUtils.isNotEmpty(StringUtils.parseEmpty(resultCategory.getId()))) {
                noteCategory.setId(resultCategory.getId());
            }
            Intent intent = new Intent();
            intent.putExtra("intent_key_detail", noteCategory);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private void saveCategory() {
        executeTask(editWorker);
    }

    /**
     * toggleSoftInput hides the keyboard if it is showing and shows it otherwise, so repeated
     * calls alternate.
     */
    public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    private void hideKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes Done is the first item in menu_note. It is hidden each time the menu is
        // prepared, and the text watcher turns it back on.
        doneMenuItem = menu.getItem(0);
        doneMenuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    public void setDoneMenuItemVisible(boolean isVisible) {
        if (doneMenuItem != null) {
            doneMenuItem.setVisible(isVisible);
        }
    }
}
