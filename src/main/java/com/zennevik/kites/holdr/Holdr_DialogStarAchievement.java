/*
 * Binds the views of a dialog layout to typed public fields once, at construction. Three image
 * buttons, a title text and an icon image are each fetched from the passed root by resource id and
 * cast to their widget type.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_DialogStarAchievement extends Holdr
{
	public ImageButton firstStarButton;
	public ImageButton secondStarButton;
	public ImageButton thirdStarButton;

	public ImageView starIcon;
	public TextView titleText;

	public Holdr_DialogStarAchievement(View root)
	{
		super(root);
		this.firstStarButton = (ImageButton)root.findViewById(R.id.star_button_1);
		this.secondStarButton = (ImageButton)root.findViewById(R.id.star_button_2);
		this.thirdStarButton = (ImageButton)root.findViewById(R.id.star_button_3);
		this.titleText = (TextView)root.findViewById(R.id.dialog_title);
		this.starIcon = (ImageView)root.findViewById(R.id.badge_view);
	}
}
