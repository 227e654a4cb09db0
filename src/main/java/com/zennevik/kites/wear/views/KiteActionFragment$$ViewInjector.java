/*
 * Connects KiteActionFragment to its layout: the img_action view gets a debouncing click listener
 * that forwards the fragment's noteId and action to its listener; reset does nothing.
 */
package com.zennevik.kites.wear.views;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;

public class KiteActionFragment$$ViewInjector
{
  public static void inject(Finder finder, final KiteActionFragment fragment, Object source)
  {
    finder.findRequiredView(source, R.id.img_action, "method 'onClicked'").setOnClickListener(new DebouncingOnClickListener()
    {
      public final void doClick(android.view.View p0)
      {
        // Taps are dropped while no listener is set.
        if (fragment.listener != null)
          fragment.listener.onAction(fragment.noteId, fragment.action);
      }
    });
  }

  public static void reset(KiteActionFragment fragment)
  {
  }
}
