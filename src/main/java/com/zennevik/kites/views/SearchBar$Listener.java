/*
 * Callbacks a SearchBar sends: every query edit, the keyboard's search action, and a picked
 * suggestion's position.
 */
package com.zennevik.kites.views;

/**
 * Receives what happens in a SearchBar.
 */
public interface SearchBar$Listener {
    void onQueryChanged(String query);

    /**
     * The search key of the keyboard was pressed.
     */
    void onQuerySubmitted(String query);

    /**
     * A suggestion of the search adapter was picked; position is its index there.
     */
    void onSuggestionSelected(int position);
}
