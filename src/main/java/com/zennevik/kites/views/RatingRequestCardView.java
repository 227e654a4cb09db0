/*
 * Holds the rating-request card in a RecyclerView. It inflates card_rating_request, shows only the
 * first row at the start, and leaves button handling to the injector, which reports choices
 * through listener.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.holdr.Holdr_CardRatingRequest;

public class RatingRequestCardView extends RecyclerView.ViewHolder {

    public Listener listener;

    Holdr_CardRatingRequest holder;

    private RatingRequestCardView(View itemView) {
        super(itemView);
        holder = new Holdr_CardRatingRequest(itemView);
        ButterKnife.inject(this, itemView);
        // Starting state for each new holder; clicks move on from here, and nothing in this class
        // brings the card back to the first row.
        holder.firstRow.setVisibility(View.VISIBLE);
        holder.secondRow.setVisibility(View.GONE);
        holder.thirdRow.setVisibility(View.GONE);
    }

    public RatingRequestCardView(Context context, ViewGroup container) {
        this(LayoutInflater.from(context).inflate(R.layout.card_rating_request, container, false));
    }

    public interface Listener {
        void onRatingResponse(boolean positiveRating, boolean positiveFeedback);
    }

}
