/*
 * Hosts the message input for a new note. A text watcher keeps a countdown from 140 in the title
 * and enables the Make button only for 1 to 140 characters. The text is cleared and focused each
 * time the page becomes visible, and insets become root padding.
 */
package com.zennevik.kites.activities;

import android.os.Build;
import android.os.Bundle;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.holdr.Holdr_FragmentCreationWalkthrough3;

public class KitesCreationWalkthroughActivity$CreationWalkthrough3Fragment
        extends KitesCreationWalkthroughActivity$CreationWalkthroughFragment {

        Holdr_FragmentCreationWalkthrough3 views;

        public KitesCreationWalkthroughActivity$CreationWalkthrough3Fragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_creation_walkthrough3, container, false);
            this.views = new Holdr_FragmentCreationWalkthrough3(rootView);
            ButterKnife.inject(this, rootView);

            // The input uses the application's shared typeface, which requires the host's
            // application to be a KitesApplication.
            views.inputEditText.setTypeface(((KitesApplication) getActivity().getApplication()).getTypeface());
            views.inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {}

                // Recomputes the counter and the button state from the whole text on every change.
                @Override
                public final void afterTextChanged(Editable s) {
                    int charCount = views.inputEditText.getText().length();
                    // Shows the characters left, e.g. 100 characters give "40" and 150 give "-10".
                    views.titleText.setText(String.valueOf(140 - charCount));
                    // Empty text and text over 140 characters both disable the button, e.g. 0
                    // gives false, 140 gives true and 141 gives false.
                    boolean validInput = charCount > 0 && charCount <= 140;
                    // A disabled button is shown in white at alpha 70 of 255.
                    views.nextButton.setTextColor(validInput ? Color.WHITE : Color.argb(70, 255, 255, 255));
                    views.nextButton.setEnabled(validInput);
                }
            });
            // Set after the watcher is attached, so afterTextChanged runs at once and the counter
            // reads 140 with the button disabled from the start.
            views.inputEditText.setText("");
            return rootView;
        }

        /**
         * Stores the insets in the base class and pads the root layout once it exists.
         */
        @Override
        public final void setInsets(int left, int top, int right, int bottom) {
            super.setInsets(left, top, right, bottom);
            if(views != null) {
                views.rootLayout.setPadding(left, top, right, bottom);
            }
        }

        /**
         * The pager calls this as pages come into and leave view, including before the view has
         * been created.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                super.setUserVisibleHint(isVisibleToUser);
            }
            // Each time the page is shown, the text is cleared and focused, so "leave another"
            // starts blank. A page shown before its view exists starts blank from onCreateView.
            if (isVisibleToUser && views != null) {
                views.inputEditText.setText("");
                views.inputEditText.requestFocus();
            }
        }
    }
