package com.zennevik.kites.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.phrase.Phrase;
import com.zennevik.kites.R;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.holdr.Holdr_FragmentAbout;

/**
 * The app's name, version and description.
 */
public class AboutFragment extends KitesMainBaseFragment {
    Holdr_FragmentAbout holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        holder = new Holdr_FragmentAbout(view);
        // Phrase puts the application's version name into the "version" placeholder of the
        // about_version string.
        holder.versionText.setText(Phrase.from(getActivity(), R.string.about_version)
                .put("version", application.getVersionName())
                .format());
        holder.descriptionText.setText(R.string.about_description);
        holder.copyrightText.setText(R.string.about_copyright);
        return view;
    }

    @Override
    public final String getScreenName() {
        return "AboutFragment";
    }

    @Override
    public final void applyWindowInsets(int left, int top, int right, int bottom) {
        super.applyWindowInsets(left, top, right, bottom);
        // The holder comes from onCreateView, so the insets must arrive after the view exists; the
        // padding keeps the text clear of the system bars.
        holder.scrollView.setPadding(left, top, right, bottom);
    }
}
