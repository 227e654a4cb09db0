/*
 * Shows a kite with its comment thread and lets the user post, delete or report comments through
 * backend tasks. Loading starts in onCreate, before any view exists, and results land in the
 * fields note, comments and kiteNotFound. bindNote and bindComments copy those fields to the views
 * whenever both exist, so they run both when data arrives and in onCreateView. Server answers are
 * also written to a disk cache, which is read first the next time the screen opens.
 */
package com.zennevik.kites.fragments.inner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.adapters.CommentsAdapter;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.note.AddCommentTask;
import com.zennevik.kites.backend.note.AddCommentTask$Listener;
import com.zennevik.kites.backend.note.DeleteCommentTask;
import com.zennevik.kites.backend.note.GetCommentsTask;
import com.zennevik.kites.backend.note.GetCommentsTask$Listener;
import com.zennevik.kites.backend.note.ReportCommentTask;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.helpers.SerializationUtil;
import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.helpers.caches.CommentsCache;
import com.zennevik.kites.helpers.caches.CommentsCache$Entry;
import com.zennevik.kites.holdr.Holdr_FragmentKiteComments;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Comment;
import com.zennevik.kites.tasks.SimpleBackgroundTask;
import com.zennevik.kites.tasks.SimpleBackgroundTask$Listener;
import com.zennevik.kites.views.OnProfilePictureClickedListener;
import com.zennevik.library.LoggingHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The comments of one kite, oldest first, with an input to add one. A long press on a comment
 * deletes it when it is the user's own and reports it otherwise.
 */
public class KiteCommentsFragment extends KitesMainBaseFragment implements OnProfilePictureClickedListener {

    public static KiteCommentsFragment newInstance(BaseNote note) {
        KiteCommentsFragment fragment = new KiteCommentsFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_NOTE", note);
        fragment.setArguments(args);
        return fragment;
    }

    @Inject CommentsCache commentsCache;

    /**
     * Replaced by the server's copy of the kite when one comes with the comments.
     */
    BaseNote note;
    /**
     * Stays null until the cache or the server answers; while it is null, bindComments shows the
     * loading state.
     */
    List<Comment> comments;
    /**
     * Set when the server reports the kite is gone; it hides the input and blocks sendComment.
     */
    boolean kiteNotFound;

    private Holdr_FragmentKiteComments holdr;
    private CommentsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        note = getArguments().getParcelable("EXTRA_NOTE");
        // Started here so the requests run while the view is being built.
        loadComments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kite_comments, container, false);
        holdr = new Holdr_FragmentKiteComments(view);

        adapter = new CommentsAdapter(this);
        holdr.commentsList.setAdapter(adapter);
        holdr.commentsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Comment comment = adapter.getComment(position);
                // Deleted comments get no menu, and returning false leaves the long press
                // unconsumed.
                if (comment.isDeleted()) {
                    return false;
                }
                showCommentActions(comment);
                return true;
            }
        });
        holdr.commentEditText.setHint(R.string.comment_write_hint);
        holdr.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        // Shows whatever has already arrived; later answers rebind through the same methods.
        bindNote();
        bindComments();
        return view;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.comments_title);
    }

    @Override
    public void onProfilePictureClicked(String username) {
        ((KitesMainActivity) getActivity()).openProfile(username);
    }

    /**
     * The disk cache shows the last known comments at once; the server answer replaces them.
     */
    private void loadComments() {
        new SimpleBackgroundTask(new SimpleBackgroundTask$Listener() {
            CommentsCache$Entry entry;

            @Override
            public void runInBackground() {
                entry = commentsCache.loadEntry(note.id);
            }

            @Override
            public void onFinished() {
                // Cached comments are used only if none are set yet, so a server answer that came
                // first is not overwritten by cached ones; the cached note is not used.
                if (entry != null && comments == null) {
                    comments = entry.comments;
                    bindComments();
                }
            }
        }).executeOnAppropriateExecutor();

        new GetCommentsTask(note.id, new GetCommentsTask$Listener() {
            @Override
            public void onCommentsLoaded(List<Comment> loadedComments, BaseNote kite) {
                // If the answer has no kite, the note passed in is kept.
                if (kite != null) {
                    note = kite;
                }
                comments = loadedComments;
                // The answer is cached even when the fragment is detached, so the next open starts
                // from it.
                saveToCache();
                // Views are touched only while the fragment is added; the fields keep the data for
                // a later onCreateView.
                if (isAdded()) {
                    bindNote();
                    bindComments();
                }
            }

            @Override
            public void onKiteNotFound() {
                kiteNotFound = true;
                if (isAdded()) {
                    bindComments();
                }
            }

            @Override
            public void onFailure() {
                // On failure, whatever the cache showed stays on screen.
                if (isAdded()) {
                    showToast(R.string.kites_error_server_other);
                }
            }
        }).execute();
    }

    private void saveToCache() {
        // Without a disk cache nothing is written.
        if (commentsCache.cache != null) {
            try {
                String serializedNote = SerializationUtil.serialize(note);
                String serializedComments = SerializationUtil.serialize(new ArrayList<Comment>(comments));
                if (serializedNote != null && serializedComments != null) {
                    // The entry is keyed by the kite id, with the note in slot 0 and the comments
                    // in slot 1. Both must serialize, or nothing is written.
                    DiskLruCache.Editor editor = commentsCache.cache.edit(CommentsCache.toCacheKey(note.id));
                    editor.set(0, serializedNote);
                    editor.set(1, serializedComments);
                    editor.commit();
                }
            } catch (IOException e) {
                // A failed write is only logged; the screen doesn't depend on it.
                LoggingHelper.logException(e);
            }
        }
    }

    void bindNote() {
        if (holdr != null) {
            holdr.avatarImage.setUser(note.sender);
            holdr.replyText.setText(note.text);
        }
    }

    void bindComments() {
        if (holdr == null) {
            return;
        }
        // There are three states: the kite is gone, the comments are known (an empty list shows
        // the empty text), or they are still loading.
        if (kiteNotFound) {
            holdr.loadingButton.setVisibility(View.GONE);
            holdr.inputLayout.setVisibility(View.GONE);
            holdr.emptyText.setVisibility(View.VISIBLE);
            holdr.emptyText.setText(R.string.comments_kite_not_found);
        } else if (comments != null) {
            holdr.loadingButton.setVisibility(View.GONE);
            adapter.setComments(comments);
            // The count includes comments marked deleted, since they stay in the list.
            holdr.replyCountText.setText(String.valueOf(comments.size()));
            holdr.emptyText.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
            holdr.emptyText.setText(R.string.comments_empty);
        } else {
            holdr.emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * An empty comment is not sent.
     */
    final void sendComment() {
        String message = holdr.commentEditText.getText().toString().trim();
        // The text is trimmed first, so blanks alone send nothing; nor can a comment go to a kite
        // that is gone.
        if (StringUtil.isEmpty(message) || kiteNotFound) {
            return;
        }

        // The button spins until either callback stops it.
        holdr.sendButton.startLoading();
        new AddCommentTask(note.id, message, new AddCommentTask$Listener() {
            @Override
            public void onCommentAdded(Comment comment) {
                // A comment can succeed before any load has answered, so the list is created here.
                if (comments == null) {
                    comments = new ArrayList<>();
                }
                // Appended at the end, which keeps the oldest-first order.
                comments.add(comment);
                if (isAdded()) {
                    holdr.sendButton.stopLoading();
                    // The text is cleared only on success, so a failed send keeps it for another
                    // try.
                    holdr.commentEditText.setText("");
                    bindComments();
                }
            }

            @Override
            public void onFailure() {
                if (isAdded()) {
                    holdr.sendButton.stopLoading();
                    showToast(R.string.kites_error_server_other);
                }
            }
        }).execute();
    }

    final void showCommentActions(final Comment comment) {
        // Own comments are those whose sender equals the current username.
        final boolean mine = comment.sender.equals(application.getUsername());
        // The menu always has exactly one item, delete or report, so the which argument is
        // ignored.
        CharSequence[] items = {getString(mine ? R.string.menu_delete : R.string.comment_report)};
        new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mine) {
                    deleteComment(comment);
                } else {
                    // Reporting has no listener, so the user gets no answer either way.
                    new ReportCommentTask(comment.commentId).execute();
                }
            }
        }).show();
    }

    final void deleteComment(final Comment comment) {
        new DeleteCommentTask(comment.commentId, new BackendTask$SimpleListener() {
            @Override
            public void onSuccess() {
                // The comment is marked in place rather than removed, so it keeps its row and its
                // place in the count.
                comment.deleted = 1;
                if (isAdded()) {
                    // Rows redraw only while the fragment is added; the mark stays for a later
                    // bind.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure() {
                if (isAdded()) {
                    showToast(R.string.kites_error_server_other);
                }
            }
        }).execute();
    }
}
