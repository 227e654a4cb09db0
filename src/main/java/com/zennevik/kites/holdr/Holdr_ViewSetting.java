/*
 * Finds the container, title and checkbox of one settings row once under the root, using the
 * setting_title and setting_checkbox ids, and keeps them in public fields.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ViewSetting extends Holdr {

    public LinearLayout container;
    public TextView title;
    public CheckBox checkBox;

    public Holdr_ViewSetting(View root) {
        super(root);
        container = (LinearLayout)root.findViewById(R.id.container);
        title = (TextView)root.findViewById(R.id.setting_title);
        checkBox = (CheckBox)root.findViewById(R.id.setting_checkbox);
    }
}
