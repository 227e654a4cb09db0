/*
 * Wires three views of a CreateActivity to click listeners. inject looks up the confirm button,
 * the cancel button and the content view in the given source, and attaches to each a listener that
 * holds the activity and calls back into it. Confirm sends the note, cancel closes the screen, and
 * a tap on the content closes it only once a reply has arrived. reset does nothing, so the
 * listeners stay attached for the life of the views.
 */
package com.zennevik.kites.wear.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;

public class CreateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CreateActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; the text names the bound
    // method for that failure message.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClicked'");
    view.setOnClickListener(
      new ConfirmClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClicked'");
    view.setOnClickListener(
      new CancelClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.v_content, "method 'onViewClicked'");
    view.setOnClickListener(
      new ContentClickListener(target)
    );
  }

  public static void reset(CreateActivity target) {
  }

  static final class ConfirmClickListener extends DebouncingOnClickListener {
    final CreateActivity activity;
    ConfirmClickListener(CreateActivity activity) {
      super();
      this.activity = activity;
    }
    /**
     * The debouncing base class calls doClick, so a burst of taps on confirm does not reach
     * sendCreateMessage once per tap.
     */
    @Override public final void doClick(android.view.View p0) {
      activity.sendCreateMessage();
    }
  }

  static final class CancelClickListener extends DebouncingOnClickListener {
    final CreateActivity activity;
    CancelClickListener(CreateActivity activity) {
      super();
      this.activity = activity;
    }
    @Override public final void doClick(android.view.View p0) {
      activity.finish();
    }
  }

  static final class ContentClickListener extends DebouncingOnClickListener {
    final CreateActivity activity;
    ContentClickListener(CreateActivity activity) {
      super();
      this.activity = activity;
    }
    @Override public final void doClick(android.view.View p0) {
      // Before any reply, taps on the content are ignored. After one, finishTask is first removed
      // from the handler so it cannot run again after this finish.
      if (activity.succeeded || activity.failed) {
        activity.handler.removeCallbacks(activity.finishTask);
        activity.finish();
      }
    }
  }
}
