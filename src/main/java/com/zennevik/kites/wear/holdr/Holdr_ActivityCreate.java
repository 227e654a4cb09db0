/*
 * Finds the note-creation screen's views by id once. These are the content frame, a scrollable
 * confirm panel with the new note's text and confirm and cancel buttons, a delayed-confirmation
 * view, a loading panel, and an error panel with its text.
 */
package com.zennevik.kites.wear.holdr;

import android.support.wearable.view.DelayedConfirmationView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityCreate extends Holdr {
    public FrameLayout contentView;
    public DelayedConfirmationView delayedConfirmView;
    public LinearLayout loadingView;
    public ScrollView confirmView;
    public TextView newNoteText;
    public LinearLayout confirmButton;
    public LinearLayout errorView;
    public TextView errorText;
    public LinearLayout cancelButton;

    public Holdr_ActivityCreate(View view) {
        super(view);
        // Each cast requires the layout view with that id to be of the named type. An id missing
        // from the layout leaves its field null.
        this.contentView = (FrameLayout) view.findViewById(R.id.v_content);
        this.confirmView = (ScrollView) view.findViewById(R.id.v_confirm);
        this.newNoteText = (TextView) view.findViewById(R.id.txt_new_note);
        this.confirmButton = (LinearLayout) view.findViewById(R.id.btn_confirm);
        this.delayedConfirmView = (DelayedConfirmationView) view.findViewById(R.id.v_delayed_confirm);
        this.cancelButton = (LinearLayout) view.findViewById(R.id.btn_cancel);
        this.loadingView = (LinearLayout) view.findViewById(R.id.v_loading);
        this.errorView = (LinearLayout) view.findViewById(R.id.v_error);
        this.errorText = (TextView) view.findViewById(R.id.txt_error);
    }
}
