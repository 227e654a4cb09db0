/*
 * Shows one action button on the watch and reports taps on it. newInstance packs the action, note
 * id, and text and icon resource ids into the arguments Bundle. onCreate reads them back into
 * fields. onCreateView then inflates view_action, fills its text and icon, and lets ButterKnife
 * attach the click handler that calls listener.onAction.
 */
package com.zennevik.kites.wear.views;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.wear.holdr.Holdr_ViewAction;

public class KiteActionFragment extends Fragment {

    public static KiteActionFragment newInstance(Action action, String noteId, int actionTextResId,
        int actionIconResId) {
        KiteActionFragment fragment = new KiteActionFragment();

        Bundle args = new Bundle();
        // The action is stored as its ordinal, and onCreate maps it back with Action.values(), so
        // reordering the constants changes what saved arguments mean.
        args.putInt("EXTRA_ACTION", action.ordinal());
        args.putString("EXTRA_NOTE_ID", noteId);
        args.putInt("EXTRA_TEXT_RES_ID", actionTextResId);
        args.putInt("EXTRA_IMAGE_RES_ID", actionIconResId);

        fragment.setArguments(args);
        return fragment;
    }

    public interface Listener {

        void onAction(String noteId, Action action);
    }

    public enum Action {
        NAVIGATE, STAR, UNSTAR, PIN, UNPIN, OPEN_IN_PHONE
    }

    /**
     * The listener is not kept in the arguments, so it must be assigned after creation and again
     * after the fragment is recreated; while it is null, taps are ignored.
     */
    public Listener listener;

    private int textResId;
    private int imageResId;
    String noteId;
    Action action;

    @Override public void onCreate(Bundle saved) {
        super.onCreate(saved);
        textResId = getArguments().getInt("EXTRA_TEXT_RES_ID");
        noteId = getArguments().getString("EXTRA_NOTE_ID");
        action = Action.values()[getArguments().getInt("EXTRA_ACTION")];
        imageResId = getArguments().getInt("EXTRA_IMAGE_RES_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_action, container, false);
        ButterKnife.inject(this, v);
        Holdr_ViewAction holdr_actionView = new Holdr_ViewAction(v);
        holdr_actionView.actionText.setText(textResId);
        holdr_actionView.iconImage.setImageResource(imageResId);
        return v;
    }
}
