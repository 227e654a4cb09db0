/*
 * Butter Knife binds the login layout's views to the activity's fields. inject looks up three view
 * ids in source and casts each result to the field's type. findRequiredView fails when an id is
 * missing and uses the quoted field name in its error. reset nulls the same three fields.
 */
package com.zennevik.kites.activities;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.views.FitsSystemWindowsFrameLayout;
import com.zennevik.kites.views.KitesViewPager;

public class KitesLoginActivity$$ViewInjector {
  public static void inject( ButterKnife.Finder finder, final KitesLoginActivity target, Object source ){
    target.viewContent = (FitsSystemWindowsFrameLayout) finder.findRequiredView( (Object) source, R.id.viewContent, "field 'viewContent'" );
    target.viewPager = (KitesViewPager) finder.findRequiredView( (Object) source, R.id.viewPager, "field 'viewPager'" );
    target.background = (ImageView) finder.findRequiredView( (Object) source, R.id.background, "field 'background'" );
  }

  /**
   * Drops the view references so the activity no longer holds them once its views are gone.
   */
  public static void reset( KitesLoginActivity target ){
    target.viewContent = null;
    target.viewPager = null;
    target.background = null;
  }
}
