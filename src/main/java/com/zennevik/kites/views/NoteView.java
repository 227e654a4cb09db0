/*
 * Holds one note card in a RecyclerView. bindNote fills avatar, texts, date, image and the action
 * footer from a BaseNote, and refreshNote redraws only the footer after star state changes. Clicks
 * are wired by the injector in the constructor, which reads note, activity and the two listener
 * fields at click time. Footer icons are tinted once and cached in static fields that every card
 * shares.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.note.StarNoteTask;
import com.zennevik.kites.backend.note.StarNoteTask$Listener;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.holdr.Holdr_CardNote;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.model.feed.FeedItemActivity;
import com.squareup.picasso.Picasso;

public class NoteView extends RecyclerView.ViewHolder {

    /**
     * Static caches, filled lazily from the first card's resources and reused by all later cards.
     */
    private static Drawable starredDrawable;
    private static Drawable unstarredDrawable;
    private static Drawable commentDrawable;
    private static Drawable friendAddDrawable;

    Holdr_CardNote holder;

    /**
     * Package-private so the injector's click handlers can read the bound note and activity.
     */
    BaseNote note;
    FeedItemActivity activity;

    public OnClickListener clickListener;
    public FeedItemActivity.OnActivityClickedListener activityClickListener;

    private NoteView(View itemView) {
        super(itemView);
        holder = new Holdr_CardNote(itemView);
        ButterKnife.inject(this, itemView);
    }

    public NoteView(Context context, ViewGroup container) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        this(LayoutInflater.from(context).inflate(R.layout.card_note, container, false));
    }

    public final void bindNote(BaseNote note, int imageSize) {
        // Compared by reference, so an equal but distinct note object is still rebound in full.
        if (this.note == note) {
            // Don't rebind the same note again
            return;
        }
        this.note = note;
        Context context = itemView.getContext();
        holder.avatarImage.setUser(note.sender);
        holder.bodyText.setText(note.text);
        holder.previewText.setText(note.place);
        holder.nameText.setText(note.senderName);
        holder.dateText.setText(StringUtil.getRelativeTimeShort(context.getResources(), note.date));
        bindActionButtons();
        // Clears any activity line left over from the note this recycled holder showed before; a
        // real activity has to be set with bindActivity after bindNote.
        bindActivity(FeedItemActivity.EMPTY);
        // Cancels a pending image load for the previous note, so it cannot land on this card after
        // recycling.
        Picasso.with(context).cancelRequest(holder.iconImage);
        if (note.hasImage()) {
            holder.iconImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(ImageHelper.getResizedImageUrl(note.imageUrl, imageSize)).placeholder(R.drawable.placeholder_image).into(holder.iconImage, null);
        } else {
            holder.iconImage.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when given the very instance that is bound. If the holder has been rebound to
     * another note meanwhile, the call is ignored, which is what the star revert relies on.
     */
    public final void refreshNote(BaseNote note) {
        if (note == this.note) {
            // Same note - don't rebind, just refresh the action buttons
            this.note = note;
            bindActionButtons();
        }
    }

    private void bindActionButtons() {
        // For notes that are not public the footer is hidden and nothing else is touched.
        holder.footerLayout.setVisibility(note.isPublic() ? View.VISIBLE : View.GONE);
        if (note.isPublic()) {
            PublicNote pubNote = (PublicNote) note;
            boolean starred = pubNote.starred;
            // commentsText carries the star state: a yellow icon and yellow text when starred,
            // grey otherwise, with the star count as the text.
            holder.commentsText.setCompoundDrawablesWithIntrinsicBounds(starred ? getStarredDrawable() : getUnstarredDrawable(), null, null, null);
            holder.commentsText.setText(String.valueOf(pubNote.starCount));
            int textColorId = starred ? R.color.holo_yellow_light : R.color.grey_6;
            holder.commentsText.setTextColor(itemView.getResources().getColor(textColorId));
            // Starring is disabled on the user's own notes by making the view non-clickable.
            holder.commentsText.setClickable(!note.isSentByMe());

            holder.likesText.setTextColor(itemView.getResources().getColor(R.color.grey_6));
            holder.likesText.setText(String.valueOf(note.commentCount));
            holder.likesText.setCompoundDrawablesWithIntrinsicBounds(getCommentDrawable(), null, null, null);

            // The add-friend button shows only when a click listener is set and
            // onFriendLongClicked returns false for the sender. INVISIBLE rather than GONE keeps
            // its space in the footer.
            boolean showAddFriend = clickListener != null && !clickListener.onFriendLongClicked(note.sender);
            holder.shareText.setVisibility(showAddFriend ? View.VISIBLE : View.INVISIBLE);
            holder.shareText.setClickable(showAddFriend);
            holder.shareText.setCompoundDrawablesWithIntrinsicBounds(getFriendAddDrawable(), null, null, null);
        }
    }

    public final void bindActivity(FeedItemActivity activity) {
        this.activity = activity;
        // null and NONE both hide the line. Text and color are set only when it is shown, so a
        // hidden line keeps its old values.
        boolean showActivity = activity != null && activity.type != FeedItemActivity.ActivityType.NONE;
        holder.titleText.setVisibility(showActivity ? View.VISIBLE : View.GONE);
        if (showActivity) {
            holder.titleText.setText(activity.text);
            holder.titleText.setTextColor(activity.textColor);
        }
    }

    private Drawable getFriendAddDrawable() {
        if (friendAddDrawable == null) {
            friendAddDrawable = itemView.getResources()
                    .getDrawable(R.drawable.ic_person_add_grey);
            // mutate() gives this drawable its own state, so the color filter does not tint other
            // users of the same resource.
            friendAddDrawable.mutate().setColorFilter(itemView.getResources().getColor(R.color.grey_4), PorterDuff.Mode.SRC_ATOP);
        }
        return friendAddDrawable;
    }

    private Drawable getCommentDrawable() {
        if (commentDrawable == null) {
            commentDrawable = itemView.getResources()
                    .getDrawable(R.drawable.ic_comments_grey);
            commentDrawable.mutate().setColorFilter(itemView.getResources().getColor(R.color.grey_4), PorterDuff.Mode.SRC_ATOP);
        }
        return commentDrawable;
    }

    private Drawable getStarredDrawable() {
        if (starredDrawable == null) {
            // Starred and unstarred load the same icon; mutate() keeps them apart so one holds the
            // yellow tint and the other the grey.
            starredDrawable = itemView.getResources()
                    .getDrawable(R.drawable.ic_star_kites_grey);
            starredDrawable.mutate().setColorFilter(itemView.getResources().getColor(R.color.holo_yellow_light), PorterDuff.Mode.SRC_ATOP);
        }
        return starredDrawable;
    }

    private Drawable getUnstarredDrawable() {
        if (unstarredDrawable == null) {
            unstarredDrawable = itemView.getResources()
                    .getDrawable(R.drawable.ic_star_kites_grey);
            unstarredDrawable.mutate().setColorFilter(itemView.getResources().getColor(R.color.grey_4), PorterDuff.Mode.SRC_ATOP);
        }

        return unstarredDrawable;
    }


    /**
     * Host callbacks for card actions. The listeners passed to onStarClicked and onAddFriend undo
     * or report the local change on failure.
     */
    public interface OnClickListener extends OnProfilePictureClickedListener {
        void onNoteClicked(BaseNote note);
        void onStarClicked(PublicNote note, StarNoteTask$Listener listener);
        void onAddFriend(String username, BackendTask$SimpleListener listener);
        void onCommentClicked(BaseNote note);
        /**
         * Its result decides whether the add-friend button shows: true hides it.
         */
        boolean onFriendLongClicked(String username);
    }

}
