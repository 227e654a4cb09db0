/*
 * Keeps the title text view and the create button of an action bar layout, both found by id once
 * when the holder is built.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ViewAbCreateKite extends Holdr {

    public TextView title;
    public Button createButton;

    public Holdr_ViewAbCreateKite(View root) {
        super(root);
        title = (TextView)root.findViewById(R.id.action_bar_title);
        createButton = (Button)root.findViewById(R.id.button_create);
    }
}
