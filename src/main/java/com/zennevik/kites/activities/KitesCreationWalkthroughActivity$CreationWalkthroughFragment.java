/*
 * Base for the four walkthrough pages. It keeps the last window insets so that a page told about
 * them before its view exists can apply them later. onViewCreated reapplies the stored values
 * through the subclass's setInsets override, by which time onCreateView has set the subclass's
 * view holder.
 */
package com.zennevik.kites.activities;

import android.os.Bundle;
import android.view.View;

import com.zennevik.kites.fragments.KitesBaseFragment;

public abstract class KitesCreationWalkthroughActivity$CreationWalkthroughFragment extends KitesBaseFragment {

        /**
         * Last insets received. All are 0 until the first setInsets call.
         */
        protected int paddingLeft, paddingRight, paddingTop, paddingBottom;

        /**
         * Casts the host activity. It returns null while the fragment is detached, and the cast
         * fails if another activity hosts the page.
         */
        public final KitesCreationWalkthroughActivity getWalkthroughActivity() {
            return (KitesCreationWalkthroughActivity) super.getActivity();
        }

        /**
         * Subclasses call this first and then pad their views, so the values are stored even when
         * the view does not exist yet.
         */
        public void setInsets(int left, int top, int right, int bottom) {
            this.paddingLeft = left;
            this.paddingTop = top;
            this.paddingRight = right;
            this.paddingBottom = bottom;
        }

        /**
         * The view now exists, so replaying the stored values lets the subclass override apply
         * them to its layout.
         */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setInsets(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        }


    }
