/*
 * An AutoCompleteTextView whose suggestion picks leave the typed text in place. The constructors
 * only pass through, so it can be built in code or inflated from XML.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class KitesAutoCompleteTextView extends AutoCompleteTextView {

	public KitesAutoCompleteTextView(Context context) {
		super(context);
	}

	public KitesAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KitesAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Keeps the typed text instead of replacing it with the selected suggestion.
	 */
	@Override
	protected void replaceText(CharSequence text) {

	}
}
