/*
 * Gives every dialog the same frame: onCreateView builds a title, a content area that the
 * subclass's createContentView fills, and a cancel and a confirm button, all labelled by string
 * resources passed through newBundle. A subclass's newInstance must set those arguments, because
 * onCreateView reads them without a null check. Injected fields are ready from construction, and
 * the event bus is registered only between onResume and onPause. onConfirm and onCancel both end
 * in dismiss, so overrides do their own work first and then call super.
 */
package com.zennevik.kites.fragments.dialogs;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;

import javax.inject.Inject;

/**
 * Base of the app's dialogs: a title, the content a subclass adds in createContentView, and up to
 * two buttons. The positive button confirms; the negative one, left out when its text is -1,
 * dismisses. Fields are injected at construction, as in KitesBaseFragment.
 */
public abstract class KitesBaseDialogFragment extends DialogFragment {

    @Inject public KitesApplication application;
    @Inject public Tracker tracker;
    @Inject protected Bus bus;

    Button positiveButton;

    public KitesBaseDialogFragment() {
        KitesApplication.getInstance().inject(this);
    }

    /**
     * Takes resource ids for the title, the cancel button and the confirm button; pass -1 as
     * negativeRes to hide the cancel button, while the confirm label has no such case.
     */
    public static Bundle newBundle(int titleRes, int negativeRes, int positiveRes) {
        Bundle args = new Bundle();
        args.putInt("TITLE", titleRes);
        args.putInt("NEGATIVE", negativeRes);
        args.putInt("POSITIVE", positiveRes);
        return args;
    }

    protected abstract void createContentView(LayoutInflater inflater, ViewGroup parent);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must come before the window's content is shown; the layout carries its own title
        // view in place of the platform one.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_base, container, false);
        Bundle args = getArguments();
        ((TextView) root.findViewById(R.id.dialog_title)).setText(args.getInt("TITLE"));
        Button negativeButton = (Button) root.findViewById(R.id.cancel);
        if (args.getInt("NEGATIVE") == -1) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(args.getInt("NEGATIVE"));
        }
        // positiveButton is assigned before createContentView runs, so a subclass can already call
        // setConfirmEnabled from there.
        positiveButton = (Button) root.findViewById(R.id.done);
        positiveButton.setText(args.getInt("POSITIVE"));
        // The content is added before ButterKnife.inject, so views from the subclass's layout are
        // already in the tree being bound.
        createContentView(inflater, (ViewGroup) root.findViewById(R.id.dialog_content));
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    protected void onConfirm() {
        dismiss();
    }

    protected void onCancel() {
        dismiss();
    }

    public final void setConfirmEnabled(boolean enabled) {
        positiveButton.setEnabled(enabled);
    }

    public final int getAccentColor() {
        return getResources().getColor(R.color.kites_main);
    }

    public final void trackEvent(String category, String action) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }

    /**
     * Uses the class's simple name as the tag, so all dialogs of one class share a tag.
     */
    public final void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
