/*
 * RecyclerView row holder for a setting. It inflates view_setting, wraps it in a Holdr_ViewSetting
 * and lets ButterKnife attach the click that reports value to listener.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.holdr.Holdr_ViewSetting;

public class SettingView extends RecyclerView.ViewHolder {

    public Holdr_ViewSetting holder;

    public SettingView$Listener listener;
    /**
     * The caller sets this per bind, and it is passed unchanged to onSettingClicked.
     */
    public String value;

    public SettingView(Context context, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(R.layout.view_setting, parent, false));
    }

    private SettingView(View itemView) {

        super(itemView);
        holder = new Holdr_ViewSetting(itemView);
        ButterKnife.inject(this, itemView);
    }
}
