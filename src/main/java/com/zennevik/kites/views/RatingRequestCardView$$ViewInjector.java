/*
 * Wires the rating card's six buttons. The first two move the card from its opening row to the
 * second or the third row, and the other four report a choice to the card's listener as two
 * booleans. Row changes are local and need no listener; reports are dropped while the listener is
 * null.
 */
package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RatingRequestCardView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RatingRequestCardView view, Object source) {
        finder.findRequiredView(source, 2131492995, "method 'onNotEnjoyingClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    // Only one row is visible at a time, and each of these handlers sets all three
                    // rows to keep that true.
                    view.holder.firstRow.setVisibility(View.GONE);
                    view.holder.secondRow.setVisibility(View.VISIBLE);
                    view.holder.thirdRow.setVisibility(View.GONE);
                }
            });
        finder.findRequiredView(source, 2131492996, "method 'onEnjoyingClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    view.holder.firstRow.setVisibility(View.GONE);
                    view.holder.secondRow.setVisibility(View.GONE);
                    view.holder.thirdRow.setVisibility(View.VISIBLE);
                }
            });
        finder.findRequiredView(source, 2131492998, "method 'onNegativeFeedbackClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    if (view.listener != null) {
                        // Declining feedback and declining the rating both report (false, false),
                        // so the listener cannot tell them apart.
                        view.listener.onRatingResponse(false, false);
                    }
                }
            });
        finder.findRequiredView(source, 2131492999, "method 'onPositiveFeedbackClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    if (view.listener != null) {
                        // Accepting feedback sets only positiveFeedback.
                        view.listener.onRatingResponse(false, true);
                    }
                }
            });
        finder.findRequiredView(source, 2131493001, "method 'onNegativeRatingClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    if (view.listener != null) {
                        view.listener.onRatingResponse(false, false);
                    }
                }
            });
        finder.findRequiredView(source, 2131493002, "method 'onPositiveRatingClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    if (view.listener != null) {
                        // Accepting the rating sets only positiveRating.
                        view.listener.onRatingResponse(true, false);
                    }
                }
            });
    }

    /**
     * Nothing to undo, since the injector stores no view references.
     */
    public static void reset(RatingRequestCardView target) {
    }
}
