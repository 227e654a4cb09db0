/*
 * Finds the search icon, the autocomplete search field and the clear button under the root once,
 * casting the field to the app's KitesAutoCompleteTextView, and keeps them in public fields.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zennevik.kites.R;
import com.zennevik.kites.views.KitesAutoCompleteTextView;

import me.tatarka.holdr.Holdr;

public class Holdr_ViewSearchBar extends Holdr {

    public ImageView icon;
    public KitesAutoCompleteTextView searchField;
    public ImageButton clearButton;

    public Holdr_ViewSearchBar(View root) {
        super(root);
        icon = (ImageView)root.findViewById(R.id.search_icon);
        searchField = (KitesAutoCompleteTextView)root.findViewById(R.id.search_field);
        clearButton = (ImageButton)root.findViewById(R.id.clear_button);
    }
}
