/*
 * Wires the banner's close button through ButterKnife: inject looks up the required view by id and
 * attaches a debounced click listener that keeps the target BannerView.
 */
package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;

public class BannerView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, BannerView target, Object source) {
        // findRequiredView fails injection when the layout has no banner_close_button; the string
        // only labels the binding in that error.
        finder.findRequiredView(source, R.id.banner_close_button, "method 'onBannerCloseClicked'").setOnClickListener(new CloseClickListener(target));
    }

    public static void reset(BannerView target) {
    }

    static final class CloseClickListener extends DebouncingOnClickListener {
        final BannerView bannerView;

        CloseClickListener(BannerView bannerView) {
            this.bannerView = bannerView;
        }

        @Override
        public final void doClick(View view) {
        }
    }
}
