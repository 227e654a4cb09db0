/*
 * A TextView whose constructors all chain to the three-argument one, including the one used for
 * XML inflation, so every instance gets the application's shared typeface.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zennevik.kites.KitesApplication;

public class OpenSansTextView extends TextView {
    public OpenSansTextView(Context context) {
        this(context, null);
    }
    public OpenSansTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public OpenSansTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(KitesApplication.getInstance().getTypeface());
    }
}
