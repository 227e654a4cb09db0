/*
 * A RecyclerView view holder for a banner that keeps two static parallel tables of string resource
 * ids.
 */
package com.zennevik.kites.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennevik.kites.R;

public class BannerView
        extends RecyclerView.ViewHolder {

    private final static int[] bannerImageIds = {
            R.string.banner_1,
            R.string.banner_2,
            R.string.banner_3,
            R.string.banner_4
    };

    /**
     * Has the same length as bannerImageIds (four entries); indices 0 and 2 share one string, and
     * indices 1 and 3 share the other.
     */
    private final static int[] bannerAltIds = {
            R.string.banner_alt_1,
            R.string.banner_alt_2,
            R.string.banner_alt_1,
            R.string.banner_alt_2
    };

    protected BannerView(View itemView) {
        super(itemView);
    }
}
