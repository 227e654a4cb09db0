/*
 * View holder for the username dialog. It keeps the title and the input field, whose id is
 * UsernameEditText.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_DialogSelectUsername extends Holdr {

    public TextView titleText;
    public EditText usernameInput;

    public Holdr_DialogSelectUsername(View root) {
        super(root);
        titleText = (TextView)root.findViewById(R.id.title_text);
        usernameInput = (EditText)root.findViewById(R.id.UsernameEditText);
    }
}
