/*
 * Wires click handling for a note card: six views in the card each get a debouncing click
 * listener. Each listener reads the NoteView's current note, activity and listener fields only
 * when clicked, so a recycled holder bound to another note needs no re-wiring. A handler does
 * nothing while its listener field is null. A star click changes the note and redraws it at once,
 * and the change is undone if the backend listener reports failure or error. A friend-add click
 * hides the button at once and reports problems only as a toast.
 */
package com.zennevik.kites.views;

import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.note.StarNoteTask;
import com.zennevik.kites.backend.note.StarNoteTask$Listener;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.model.feed.FeedItemActivity;

public class NoteView$$ViewInjector {
    /**
     * Runs when NoteView calls ButterKnife.inject in its constructor. findRequiredView fails if
     * the layout lacks one of these ids, and the quoted text names the handler in that error.
     */
    public static void inject(ButterKnife.Finder finder, final NoteView view, Object source) {
        finder.findRequiredView(source, 2131492951, "method 'onClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    if (view.clickListener != null) {
                        view.clickListener.onNoteClicked(view.note);
                    }
                }
            });
        finder.findRequiredView(source, 2131492962, "method 'onProfilePicClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    if (view.clickListener != null) {
                        view.clickListener.onProfilePictureClicked(view.note.sender);
                    }
                }
            });
        finder.findRequiredView(source, 2131492978, "method 'onActivityClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    // The activity line only reacts when an activity with a type other than NONE
                    // is bound; bindNote resets it to FeedItemActivity.EMPTY each time.
                    if (view.activityClickListener != null && view.activity != null
                            && view.activity.type != FeedItemActivity.ActivityType.NONE) {
                        view.activityClickListener.onActivityClicked(view.activity);
                    }
                }
            });
        finder.findRequiredView(source, 2131492993, "method 'onCommentCountClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    if (view.clickListener != null) {
                        view.clickListener.onCommentClicked(view.note);
                    }
                }
            });
        finder.findRequiredView(source, 2131492987, "method 'onStarCountClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    // Only public notes carry star state, so the isPublic() check guards the cast
                    // below and private notes ignore the click.
                    if (view.note.isPublic() && view.clickListener != null) {
                        final PublicNote note = (PublicNote) view.note;
                        // Captured once, so the revert undoes exactly this click even if
                        // note.starred changes before the backend answers.
                        final boolean starring = !note.starred;
                        // onNoteStarred has nothing to do because the new star state is applied
                        // locally right after this call.
                        view.clickListener.onStarClicked(note, new StarNoteTask$Listener() {
                            @Override
                            public final void onNoteStarred(PublicNote note) {
                            }

                            @Override
                            public final void onFailure() {
                                showMessageAndRevertStar(R.string.kites_error_server_other);
                            }

                            @Override
                            public final void onError() {
                                showMessageAndRevertStar(R.string.kites_error_network_other);
                            }

                            private void showMessageAndRevertStar(int stringId) {
                                // The note is always reverted; the message and redraw happen only
                                // while the card is attached. refreshNote skips the redraw if the
                                // card now shows another note.
                                note.starred = !starring;
                                note.starCount += starring ? -1 : 1;
                                // A null parent means the card is detached, so no toast is shown
                                // for a card that is off screen.
                                if (view.itemView != null && view.itemView.getParent() != null) {
                                    Toast.makeText(view.itemView.getContext(), stringId, Toast.LENGTH_SHORT).show();
                                    view.refreshNote(note);
                                }
                            }
                        });
                        // Optimistic update: an unstarred note with starCount 4 becomes starred
                        // with 5 and is redrawn now. A later failure turns it back to unstarred
                        // with 4.
                        note.starred = starring;
                        note.starCount += starring ? 1 : -1;
                        view.refreshNote(note);
                    }
                }
            });
        finder.findRequiredView(source, 2131492988, "method 'onFriendAddClicked'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public final void doClick(View clickedView) {
                    if (view.clickListener != null) {
                        // The sender field is passed as the username to befriend.
                        view.clickListener.onAddFriend(view.note.sender, new BackendTask$SimpleListener() {
                            @Override
                            public final void onFailure() {
                                if (view.itemView != null && view.itemView.getParent() != null) {
                                    Toast.makeText(view.itemView.getContext(), R.string.kites_error_server_other, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public final void onError() {
                                if (view.itemView != null && view.itemView.getParent() != null) {
                                    Toast.makeText(view.itemView.getContext(), R.string.kites_error_network_other, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public final void onSuccess() {
                            }
                        });
                        // Hidden as soon as the request is handed off, whatever its outcome; the
                        // next bindActionButtons sets visibility again from onFriendLongClicked.
                        view.holder.shareText.setVisibility(View.INVISIBLE);
                    }
                }
            });
    }

    /**
     * Nothing to undo here, since the injector stores no view references in fields.
     */
    public static void reset(NoteView target) {
    }
}
