package com.zennevik.kites.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BannerView
        extends RecyclerView.ViewHolder {

    /**
     * Both tables hold four entries, so any index valid for one is valid for the other.
     */
    private final static int[] bannerImageIds = {
            2131231210,
            2131231211,
            2131231212,
            2131231213
    };

    private final static int[] bannerAltIds = {
            2131231207,
            2131231160,
            2131231207,
            2131231160
    };

    protected BannerView(View itemView) {
        super(itemView);
    }
}
