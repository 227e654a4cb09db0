package com.zennevik.kites.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class KitesCreationWalkthroughActivity$CreationWalkthroughPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fixed instances, created once per adapter, so getItem returns the same object every
         * time; a page that the fragment manager restored takes its entry's place. The count of 4
         * drives the modulo wrap and the last-page check on back.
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
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment page = (Fragment) super.instantiateItem(container, position);
            if (page != this.pages[position]) {
                // Insets that reached the fixed instance before the restore go on to the page.
                KitesCreationWalkthroughActivity$CreationWalkthroughFragment fixed =
                        (KitesCreationWalkthroughActivity$CreationWalkthroughFragment) this.pages[position];
                ((KitesCreationWalkthroughActivity$CreationWalkthroughFragment) page).setInsets(
                        fixed.paddingLeft, fixed.paddingTop, fixed.paddingRight, fixed.paddingBottom);
            }
            return this.pages[position] = page;
        }

        @Override
        public final int getCount() {
            return this.pages.length;
        }
    }
