/*
 * A one-line text box, built in code and set to show a search key, that passes text changes and
 * keyboard actions to listeners.
 */
package jiguang.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import jiguang.chat.adapter.TextWatcherAdapter;

/**
 * A search box: tells of each change of its text and of the keyboard's search action.
 */
public class CusSearchView extends LinearLayout {
    private final EditText search;

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);
    }

    public interface SetOnEditorActionListener {
        void setOnEditorActionListener(android.view.View v);
    }

    public CusSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        search = new EditText(context);
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The box fills the layout's width.
        addView(search, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHint(String hint) {
        search.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        // Each call adds one more watcher while earlier ones stay, and the listener's boolean
        // answer is not used.
        search.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onQueryTextChange(s.toString());
            }
        });
    }

    public void setSetOnEditorActionListener(SetOnEditorActionListener listener) {
        // Every editor action is passed on, not only search, and returning true consumes it; a
        // later call replaces this listener.
        search.setOnEditorActionListener((v, actionId, event) -> {
            listener.setOnEditorActionListener(v);
            return true;
        });
    }

    /**
     * Gives the inner box to callers that need its text or focus.
     */
    public EditText getEtSearch() {
        return search;
    }
}
