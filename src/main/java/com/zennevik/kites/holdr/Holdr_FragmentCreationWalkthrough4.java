/*
 * Binds a walkthrough step with title and message texts, an options layout, three star image
 * buttons, and later and continue buttons. All of them are fetched once by id from the given root.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.views.BoundedLinearLayout;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentCreationWalkthrough4 extends Holdr
{
	public BoundedLinearLayout rootLayout;

	public TextView titleText;
	public TextView messageText;

	public LinearLayout optionsLayout;
	public ImageButton firstStarButton;
	public ImageButton secondStarButton;
	public ImageButton thirdStarButton;

	public Button skipButton;
	public Button nextButton;

	public Holdr_FragmentCreationWalkthrough4(View root)
	{
		super(root);
		this.rootLayout = (BoundedLinearLayout)root.findViewById(R.id.root_view);
		this.titleText = (TextView)root.findViewById(R.id.rating_title_text);
		this.messageText = (TextView)root.findViewById(R.id.rating_message_text);
		this.optionsLayout = (LinearLayout)root.findViewById(R.id.options_layout);
		// The star_button_1 to star_button_3 ids are shared with other holders. Each holder finds
		// them only inside its own root, so the same id yields this screen's buttons.
		this.firstStarButton = (ImageButton)root.findViewById(R.id.star_button_1);
		this.secondStarButton = (ImageButton)root.findViewById(R.id.star_button_2);
		this.thirdStarButton = (ImageButton)root.findViewById(R.id.star_button_3);
		// skipButton is read from later_button, and nextButton from continue_button.
		this.skipButton = (Button)root.findViewById(R.id.later_button);
		this.nextButton = (Button)root.findViewById(R.id.continue_button);
	}
}
