package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * A search box with a cancel control. Typing into the focused box starts input, the keyboard's
 * search action searches for the box's text, and cancel empties the box.
 */
public class IOSSearchView extends LinearLayout {
    private final EditText editText;
    private SearchViewListener searchViewListener;

    public interface SearchViewListener {
        void onStartInput();

        void onSearch(String keyword);

        void onCancelSearch();
    }

    public IOSSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable itself, so the focus taken from the box comes here rather than back to the box.
        setFocusableInTouchMode(true);
        inflate(context, R.layout.view_ios_search, this);
        editText = (EditText) findViewById(R.id.et_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.hasFocus() && searchViewListener != null) searchViewListener.onStartInput();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                clearInputFocus();
                if (searchViewListener != null) searchViewListener.onSearch(editText.getText().toString());
                return true;
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputFocus();
                editText.setText("");
                if (searchViewListener != null) searchViewListener.onCancelSearch();
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /**
     * Takes the focus and the keyboard from the box, so that text set from now on is not input.
     */
    public void clearInputFocus() {
        editText.clearFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void setSearchText(String text) {
        editText.setText(text);
        editText.setSelection(text.length());
    }
}
