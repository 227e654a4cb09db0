package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the banner close button. The base class drops rapid repeat clicks.
 */
final class BannerView$$ViewInjector$1 extends DebouncingOnClickListener {
    final BannerView bannerView;

    BannerView$$ViewInjector$1(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void doClick(View view) {
    }
}
