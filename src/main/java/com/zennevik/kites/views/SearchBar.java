/*
 * Inflates the search layout into this FrameLayout and wires its text field and clear button. The
 * field's suggestions come from the adapter passed to setSearchAdapter, and until that call none
 * are shown. Every edit, the keyboard's search action and a tapped suggestion go to one optional
 * listener. Each callback reads the listener only when it fires, so the listener can be set or
 * replaced at any time.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.adapters.PlacesSearchAdapter;
import com.zennevik.kites.holdr.Holdr_ViewSearchBar;

/**
 * A place search field with a clear button. Typing shows the place suggestions of the search
 * adapter; the listener hears of changes, of the search key and of a picked suggestion.
 */
public class SearchBar extends FrameLayout {

    /**
     * Bound once in the constructor to the inflated views; every handler reaches the views through
     * it.
     */
    Holdr_ViewSearchBar holder;
    /**
     * May stay null; each callback checks it before use, so events before setListener are dropped.
     */
    SearchBar$Listener listener;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this FrameLayout rather
        // than a separate tree.
        holder = new Holdr_ViewSearchBar(LayoutInflater.from(context).inflate(R.layout.view_search_bar, this, true));
        // Hidden at first because the field starts empty; afterTextChanged keeps the button in
        // step from then on.
        holder.clearButton.setVisibility(View.GONE);
        holder.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for typing and for setText alike, so clearing from code also hides the
                // button and reports an empty query.
                holder.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (listener != null) {
                    listener.onQueryChanged(s.toString());
                }
            }
        });
        holder.searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for any other action, or when no listener is set, leaves the
                // keyboard's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                    listener.onQuerySubmitted(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        holder.searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyboard closes even when no listener is set.
                hideKeyboard();
                if (listener != null) {
                    listener.onSuggestionSelected(position);
                }
            }
        });
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the text watcher, which then hides this button and reports
                // onQueryChanged with an empty string.
                holder.searchField.setText("");
            }
        });
    }

    public final void setSearchAdapter(PlacesSearchAdapter adapter) {
        holder.searchField.setAdapter(adapter);
    }

    public final void setListener(SearchBar$Listener listener) {
        this.listener = listener;
    }

    /**
     * Uses this view's window token, so it works only while the bar is attached to a window.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
