package com.zennevik.kites.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

class KitesCreationWalkthroughActivity$CreationWalkthroughPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fixed instances, created once per adapter, so getItem returns the same object every
         * time. The count of 4 drives the modulo wrap and the last-page check on back.
         */
        Fragment[] pages = new Fragment[]{
                new KitesCreationWalkthroughActivity$CreationWalkthrough1Fragment(),
                new KitesCreationWalkthroughActivity$CreationWalkthrough2Fragment(),
                new KitesCreationWalkthroughActivity$CreationWalkthrough3Fragment(),
                new KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment()
        };

        public KitesCreationWalkthroughActivity$CreationWalkthroughPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // There is no bounds check, so positions outside 0 to 3 throw.
            return this.pages[position];
        }

        @Override
        public final int getCount() {
            return this.pages.length;
        }
    }
