/*
 * Wires the message page. Make sends the typed text as a new public note at the location and
 * address chosen on the map page, shows a progress dialog while the request runs, and moves to the
 * final page once the note exists. Back returns to the map page.
 */
package com.zennevik.kites.activities;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;
import com.zennevik.kites.backend.note.AddPublicNoteTask;
import com.zennevik.kites.backend.note.AddPublicNoteTask$Listener;
import com.zennevik.kites.model.PublicNote;

public class KitesCreationWalkthroughActivity$CreationWalkthrough3Fragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final KitesCreationWalkthroughActivity$CreationWalkthrough3Fragment target, Object source) {
        // The Make handler reads the activity's selectedLocation without a null check, so it
        // relies on the map page's Next having stored it first.
        finder.findRequiredView(source, 2131493171, "method 'onMakeClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Unlike the other events, this one carries the typed message as its third
                // argument.
                target.sendEvent("creation_walkthrough", "click_make_kite", target.views.inputEditText.getText().toString());
                final KitesCreationWalkthroughActivity activity = target.getWalkthroughActivity();
                String message = target.views.inputEditText.getText().toString();
                // The dialog is modal for the whole request. Every listener outcome below
                // dismisses it.
                final ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getString(R.string.progress_creating_kite));
                // Arguments are the message, the latitude and longitude chosen on page 2, and the
                // address text, which is null when the map was panned away from a suggestion.
                new AddPublicNoteTask(message, activity.selectedLocation.latitude, activity.selectedLocation.longitude,
                        activity.selectedAddress, false, new AddPublicNoteTask$Listener() {
                    @Override
                    public final void onPublicNoteAdded(PublicNote note) {
                        // The created note is kept on the activity because the final page's share
                        // buttons read it from there.
                        activity.createdNote = note;
                        dialog.dismiss();
                        activity.moveToNextPage();
                    }

                    @Override
                    public final void onFailure() {
                        // On a server or network error the user stays on this page with the text intact
                        // and can try again.
                        dialog.dismiss();
                        Toast.makeText(activity, R.string.kites_error_server_other, Toast.LENGTH_LONG).show();
                    }

                    // A network error dismisses the dialog just as a server failure does, but
                    // shows the network message. The text stays for another try.
                    @Override
                    public final void onNetworkError() {
                        dialog.dismiss();
                        Toast.makeText(activity, R.string.kites_error_network_other, Toast.LENGTH_LONG).show();
                    }
                }).execute();
            }
        });
        // This button pages back from 2 to 1 and records "click_back_make_kite".
        finder.findRequiredView(source, 2131493168, "method 'onSkipClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendEvent("creation_walkthrough", "click_back_make_kite", null);
                target.getWalkthroughActivity().moveToPreviousPage();
            }
        });
    }

    public static void reset(KitesCreationWalkthroughActivity$CreationWalkthrough3Fragment target) {
    }
}
