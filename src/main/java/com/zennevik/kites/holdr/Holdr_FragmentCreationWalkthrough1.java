/*
 * Binds a walkthrough step's root, illustration, message text and two buttons by id from the given
 * root, once, in the constructor.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.views.BoundedLinearLayout;
import com.zennevik.kites.views.RoundedImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentCreationWalkthrough1 extends Holdr
{
	public BoundedLinearLayout rootLayout;

	public RoundedImageView illustrationImage;
	public TextView messageText;

	public Button skipButton;
	public Button nextButton;

	public Holdr_FragmentCreationWalkthrough1(View root)
	{
		super(root);
		this.rootLayout = (BoundedLinearLayout)root.findViewById(R.id.root_view);
		// The illustration comes from the profile_image id and is cast to RoundedImageView, so the
		// layout must hold that class under that id.
		this.illustrationImage = (RoundedImageView)root.findViewById(R.id.profile_image);
		this.messageText = (TextView)root.findViewById(R.id.walkthrough_message_text);
		this.skipButton = (Button)root.findViewById(R.id.negative_button);
		this.nextButton = (Button)root.findViewById(R.id.positive_button);
	}
}
