/*
 * Binds a walkthrough step with a prompt, a text input and skip and done buttons, each fetched by
 * id from the given root in the constructor.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.views.BoundedLinearLayout;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentCreationWalkthrough3 extends Holdr
{
	public BoundedLinearLayout rootLayout;

	public TextView titleText;
	public EditText inputEditText;

	public Button skipButton;
	public Button nextButton;

	public Holdr_FragmentCreationWalkthrough3(View root)
	{
		super(root);
		this.rootLayout = (BoundedLinearLayout)root.findViewById(R.id.root_view);
		this.titleText = (TextView)root.findViewById(R.id.PromptText);
		this.inputEditText = (EditText)root.findViewById(R.id.InputEditText);
		this.skipButton = (Button)root.findViewById(R.id.SkipButton);
		// nextButton is read from the DoneButton id, and titleText from PromptText.
		this.nextButton = (Button)root.findViewById(R.id.DoneButton);
	}
}
