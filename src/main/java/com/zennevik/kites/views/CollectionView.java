/*
 * A RecyclerView view holder for a collection card. Construction inflates card_collection, wraps
 * it in a Holdr_CardCollection for view lookups and runs ButterKnife injection, which attaches the
 * click listeners. bind fills the title, detail text, avatar and icon from a Collection and resets
 * the activity line, and bindActivity can then show one. The click listeners read the
 * package-private collection and activity fields when tapped, so those fields must match what is
 * on screen.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.holdr.Holdr_CardCollection;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.feed.FeedItemActivity;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

public class CollectionView
        extends RecyclerView.ViewHolder {
    /**
     * Public and read at click time; while it is null, card and profile clicks are ignored.
     */
    public CollectionView$OnClickListener clickListener;

    public FeedItemActivity.OnActivityClickedListener activityClickListener;

    private Holdr_CardCollection holder;

    private CollectionView(View itemView) {
        super(itemView);

        this.holder = new Holdr_CardCollection(itemView);
        ButterKnife.inject(this, itemView);
    }

    public CollectionView(Context context, ViewGroup parent) {
        // Passing attachToRoot false leaves adding the view to RecyclerView.
        this(LayoutInflater.from(context).inflate(R.layout.card_collection, parent, false));
    }

    Collection collection;

    /**
     * width is passed with the image URL to ImageHelper.getResizedImageUrl to choose the loaded
     * image.
     */
    public final void bind(Collection collection, int width) {
        Context context = this.itemView.getContext();
        this.collection = collection;

        holder.subtitleText.setText(collection.title);

        String username = Phrase.from(context, R.string.collection_created_by)
                .put("username", collection.creatorName)
                .format().toString();
        String count = Phrase.from(context, R.string.collection_kite_count)
                .put("count", collection.kiteIds.size())
                .format().toString();
        // Only the count part is bold: if count formats to 7 characters, characters 0 to 6 are
        // bold, and the space and created-by text stay plain.
        Spannable text = new SpannableString(count + " " + username);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.detailText.setText(text);

        // Clears any activity line left from the item this recycled holder showed before.
        bindActivity(FeedItemActivity.EMPTY);

        holder.avatarImage.setUser(collection.creator);

        // Cancels a pending Picasso load from the previous item, so it cannot land in this image
        // view after the new one.
        Picasso.with(context).cancelRequest(holder.iconImage);

        if (collection.hasImage()) {
            Picasso.with(this.itemView.getContext())
                    .load(ImageHelper.getResizedImageUrl(collection.imageUrl, width))
                    .placeholder(R.drawable.placeholder_image)
                    .into(holder.iconImage, null);
        } else {
            // Without an image the placeholder replaces the previous collection's image.
            holder.iconImage.setImageResource(R.drawable.placeholder_image);
        }
    }

    FeedItemActivity activity;

    public final void bindActivity(FeedItemActivity activity) {
        this.activity = activity;

        // A null activity or one of type NONE hides the title with GONE, so it takes no space.
        final boolean visible = (null != activity) && (FeedItemActivity.ActivityType.NONE != activity.type);
        holder.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            holder.titleText.setText(activity.text);
            holder.titleText.setTextColor(activity.textColor);
        }
    }
}
