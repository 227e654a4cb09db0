/*
 * Final walkthrough page, shown after a note is created. Dagger injects its database and social
 * helper. The share buttons use socialHelper, reached through this fragment. Insets become root
 * padding.
 */
package com.zennevik.kites.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.holdr.Holdr_FragmentCreationWalkthrough4;
import com.zennevik.kites.store.KitesDatabase;

import javax.inject.Inject;

public class KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment
        extends KitesCreationWalkthroughActivity$CreationWalkthroughFragment {

        private Holdr_FragmentCreationWalkthrough4 views;

        /**
         * Field-injected by the Dagger binding, so it has no value before injection.
         */
        @Inject
        KitesDatabase database;

        /**
         * Set by the binding and read by the Facebook share handler.
         */
        @Inject
        SocialHelper socialHelper;

        public KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_creation_walkthrough4, container, false);
            this.views = new Holdr_FragmentCreationWalkthrough4(rootView);
            ButterKnife.inject(this, rootView);

            return rootView;
        }

        /**
         * Stores the insets through the base class and pads the root layout once the view holder
         * exists.
         */
        @Override
        public final void setInsets(int left, int top, int right, int bottom) {
            super.setInsets(left, top, right, bottom);
            if (this.views != null) {
                this.views.rootLayout.setPadding(left, top, right, bottom);
            }
        }
    }
