package com.zennevik.kites.views;

import butterknife.ButterKnife;

import com.zennevik.kites.R;

public class BannerView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, BannerView target, Object source) {
        // The new handler holds target for as long as the close button keeps it.
        finder.findRequiredView(source, R.id.banner_close_button, "method 'onBannerCloseClicked'").setOnClickListener(new BannerView$$ViewInjector$1(target));
    }

    public static void reset(BannerView target) {
    }
}
