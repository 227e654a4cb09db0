/*
 * RecyclerView card holder that offers social buttons. ButterKnife wires their clicks to listener,
 * and hideSocialIcon lets the caller remove one button for each SocialType.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.holdr.Holdr_CardSocialAddRequest;
import com.zennevik.kites.model.SocialType;

public class SocialAddRequestCardView extends RecyclerView.ViewHolder {

	private Holdr_CardSocialAddRequest holder;

	public SocialAddRequestCardView$Listener listener;

	public SocialAddRequestCardView(Context context, ViewGroup parent) {
		this(LayoutInflater.from(context).inflate(R.layout.card_social_add_request, parent, false));
	}

	private SocialAddRequestCardView(View itemView) {

		super(itemView);
		holder = new Holdr_CardSocialAddRequest(itemView);
		ButterKnife.inject(this, itemView);
	}

	/**
	 * GONE makes the hidden button give up its layout space, and a SocialType without a case
	 * leaves the card unchanged. A null socialType throws, because a switch on an enum
	 * dereferences it.
	 */
	public final void hideSocialIcon(SocialType socialType) {

		switch (socialType) {
			case FACEBOOK: {
				holder.facebookButton.setVisibility(View.GONE);
				break;
			}
			case TWITTER: {
				holder.twitterButton.setVisibility(View.GONE);
				break;
			}
			case GOOGLE: {
				holder.googleButton.setVisibility(View.GONE);
				break;
			}
			default:
				break;
		}
	}

}
