/*
 * Binds a form screen with an avatar image, four edit fields each with a label text, a title, next
 * and back buttons, and three social image buttons. All of them are resolved by id from the given
 * root in one constructor pass.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.views.RoundedImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentLoginNew extends Holdr
{
	public LinearLayout rootLayout;

	public RoundedImageView avatarImage;

	public EditText firstEditText;
	public TextView firstLabelText;
	public EditText secondEditText;
	public TextView secondLabelText;
	public EditText thirdEditText;
	public TextView thirdLabelText;
	public EditText fourthEditText;
	public TextView fourthLabelText;

	public TextView titleText;
	
	public Button nextButton;
	
	public ImageButton firstStarButton;
	public ImageButton secondStarButton;
	public ImageButton thirdStarButton;
	
	public Button backButton;

	public Holdr_FragmentLoginNew(View root)
	{
		super(root);
		this.rootLayout = (LinearLayout)root.findViewById(R.id.root_view);
		this.avatarImage = (RoundedImageView)root.findViewById(R.id.profile_image);
		
		// The first and fourth fields reuse the UsernameEditText and PasswordEditText ids that the
		// login holder reads, while the middle two have their own ids. Each lookup stays inside
		// this holder's root.
		this.firstEditText = (EditText)root.findViewById(R.id.UsernameEditText);
		this.firstLabelText = (TextView)root.findViewById(R.id.FirstLabelText);
		this.secondEditText = (EditText)root.findViewById(R.id.SecondEditText);
		this.secondLabelText = (TextView)root.findViewById(R.id.SecondLabelText);
		this.thirdEditText = (EditText)root.findViewById(R.id.ThirdEditText);
		this.thirdLabelText = (TextView)root.findViewById(R.id.ThirdLabelText);
		this.fourthEditText = (EditText)root.findViewById(R.id.PasswordEditText);
		this.fourthLabelText = (TextView)root.findViewById(R.id.FourthLabelText);
		
		this.titleText = (TextView)root.findViewById(R.id.title_text);
		// nextButton comes from continue_button, and backButton from secondary_button. backButton
		// is cast to Button, not ImageButton.
		this.nextButton = (Button)root.findViewById(R.id.continue_button);
		this.firstStarButton = (ImageButton)root.findViewById(R.id.social_button_1);
		this.secondStarButton = (ImageButton)root.findViewById(R.id.social_button_2);
		this.thirdStarButton = (ImageButton)root.findViewById(R.id.social_button_3);
		this.backButton = (Button)root.findViewById(R.id.secondary_button);
	}
}
