/*
 * View holder for the activity creation walkthrough layout. The constructor looks up the root
 * frame and the pager by id once and keeps them in public fields for the screen to use.
 */
package com.zennevik.kites.holdr;

import android.view.View;

import com.zennevik.kites.R;
import com.zennevik.kites.views.FitsSystemWindowsFrameLayout;
import com.zennevik.kites.views.KitesViewPager;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityCreationWalkthrough extends Holdr {

    public FitsSystemWindowsFrameLayout rootFrame;
    public KitesViewPager pager;

    public Holdr_ActivityCreationWalkthrough(View root) {
        super(root);
        rootFrame = (FitsSystemWindowsFrameLayout)root.findViewById(R.id.viewContent);
        pager = (KitesViewPager)root.findViewById(R.id.viewPager);
    }
}
