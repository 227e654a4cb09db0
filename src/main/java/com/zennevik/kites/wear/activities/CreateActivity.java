/*
 * Dictates a new note by voice and sends its text to the paired node to be created. onStart opens
 * the speech recognizer, and onActivityResult puts the spoken text in the note and starts a 7.5
 * second countdown; the end of the countdown or the confirm button calls sendCreateMessage. The
 * node answers through onMessageReceived, which sets succeeded or failed and posts a task to the
 * UI thread. That task either opens the success confirmation and finishes, or shows the error
 * text. holder, handler, the two flags and finishTask are shared with the click listeners attached
 * by ButterKnife.inject.
 */
package com.zennevik.kites.wear.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.DelayedConfirmationView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.zennevik.kites.R;
import com.zennevik.kites.wear.holdr.Holdr_ActivityCreate;

public class CreateActivity extends KitesBaseActivity {
    Holdr_ActivityCreate holder;
    Handler handler;
    /**
     * Set only in onMessageReceived. The content view listener closes the screen only after one of
     * them is true.
     */
    boolean succeeded, failed;
    /**
     * Set when onStart first opens the recognizer, so coming back from it does not open it again.
     */
    boolean recognizerStarted;

    @Override
    public final void onMessageReceived (final MessageEvent event) {
        // Paths are compared exactly. Any other path is ignored and leaves both flags false.
        if (event.getPath().equals("MESSAGE_CREATE_RESPONSE_SUCCESS")) {
            succeeded = true;
            runOnUiThread(new ShowSuccessTask(this));
        } else if (event.getPath().equals("MESSAGE_CREATE_RESPONSE_ERROR")){
            // The payload bytes are decoded with the platform default charset and shown as the
            // error text.
            final String message = new String(event.getData());
            failed = true;
            runOnUiThread(new ShowErrorTask(this, message));
        }
    }

    final void sendCreateMessage() {
        // The countdown can end, or confirm can be tapped, while the activity is closing; in that
        // case nothing is sent.
        if (!CreateActivity.this.isFinishing() && !CreateActivity.this.isDestroyed()) {
            // Clearing the countdown listener stops a countdown that is still running from calling
            // this method again, so a confirm tap followed by the end of the countdown sends one
            // message, not two.
            holder.delayedConfirmView.setListener(null);
            holder.confirmView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.errorView.setVisibility(View.GONE);
            // The text goes as default-charset bytes to the node id that MainActivity stored. The
            // reply comes back in onMessageReceived.
            Wearable.MessageApi.sendMessage(getApiClient(), getNodeId(), "MESSAGE_CREATE", holder.newNoteText.getText().toString().getBytes());
        }
    }

    @Override
    public void finish() {
        // Detaches the countdown listener, so a countdown that ends after the activity closes
        // cannot send the note.
        holder.delayedConfirmView.setListener(null);
        super.finish();
    }

    /**
     * One instance is kept so the content click listener can remove exactly this runnable from
     * handler.
     */
    Runnable finishTask = new FinishTask(this);

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // 1000 is the request code onStart uses for the recognizer. With any other result, the
        // confirm, loading and error views stay hidden.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
            holder.newNoteText.setText(result);
            // 7500 ms gives the user 7.5 seconds to cancel before the note is sent.
            holder.delayedConfirmView.setTotalTimeMs(7500);
            holder.delayedConfirmView.setListener(new CountdownListener(this));
            // starts the confirmation countdown
            holder.delayedConfirmView.start();
            holder.confirmView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.errorView.setVisibility(View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        holder = new Holdr_ActivityCreate(findViewById(android.R.id.content));
        ButterKnife.inject(this);
        holder.confirmView.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.GONE);
        holder.errorView.setVisibility(View.GONE);
        handler = new Handler();
    }

    @Override
    protected void onStart () {
        super.onStart();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.note_write_hint));
        // The intent is built on every start, but the recognizer is launched only once for each
        // instance.
        if (!recognizerStarted) {
            recognizerStarted = true;
            startActivityForResult(intent, 1000);
        }
        // Paired with removeListener in onStop, so replies reach this activity only while it is
        // started.
        Wearable.MessageApi.addListener(getApiClient(), this);
    }

    @Override protected void onStop () {
        super.onStop();
        if (getApiClient() != null) { Wearable.MessageApi.removeListener(getApiClient(), this); }
    }

    static class CountdownListener implements DelayedConfirmationView.DelayedConfirmationListener {
        final CreateActivity activity;

        CountdownListener(CreateActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onTimerFinished(View view) {
            // The end of the countdown takes the same path as the confirm button.
            activity.sendCreateMessage();
        }

        // A tap on the countdown does nothing; the confirm and cancel buttons act instead.
        @Override
        public final void onTimerSelected(View view) {
        }
    }

    static class ShowErrorTask implements Runnable {
        final CreateActivity activity;
        final String message;

        ShowErrorTask(CreateActivity activity, String message) {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void run() {
            // Hides the confirm and loading views, then fades in the error view with the node's
            // message.
            activity.holder.confirmView.setVisibility(View.GONE);
            activity.holder.loadingView.setVisibility(View.GONE);
            activity.holder.errorText.setText(message);
            activity.holder.errorView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            activity.holder.errorView.startAnimation(animation);
        }
    }

    static class ShowSuccessTask implements Runnable {
        final CreateActivity activity;

        ShowSuccessTask(CreateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.holder.confirmView.setVisibility(View.GONE);
            activity.holder.loadingView.setVisibility(View.GONE);
            activity.holder.errorView.setVisibility(View.GONE);
            // Shows the platform success animation screen. This activity's own finish then also
            // clears the countdown listener.
            Intent intent = new Intent(activity, ConfirmationActivity.class);
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    static class FinishTask implements Runnable {
        final CreateActivity activity;

        FinishTask(CreateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.finish();
        }
    }
}
