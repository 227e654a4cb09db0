/*
 * Binds a login screen's root, email and password fields, title, login button, three social image
 * buttons, and forgot-password and sign-up texts. All of them are fetched by id from the given
 * root once, in the constructor.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentLogin extends Holdr
{
	public LinearLayout rootLayout;

	public EditText emailEditText;
	public EditText passwordEditText;

	public TextView titleText;
	
	public Button loginButton;
	
	public ImageButton firstStarButton;
	public ImageButton secondStarButton;
	public ImageButton thirdStarButton;
	
	public TextView forgotPasswordText;
	public TextView signUpText;

	public Holdr_FragmentLogin(View root)
	{
		super(root);
		this.rootLayout = (LinearLayout)root.findViewById(R.id.root_view);
		// emailEditText is read from the UsernameEditText id.
		this.emailEditText = (EditText)root.findViewById(R.id.UsernameEditText);
		this.passwordEditText = (EditText)root.findViewById(R.id.PasswordEditText);
		this.titleText = (TextView)root.findViewById(R.id.title_text);
		this.loginButton = (Button)root.findViewById(R.id.LoginButton);
		// The fields named firstStarButton to thirdStarButton are read from the social_button_1 to
		// social_button_3 ids.
		this.firstStarButton = (ImageButton)root.findViewById(R.id.social_button_1);
		this.secondStarButton = (ImageButton)root.findViewById(R.id.social_button_2);
		this.thirdStarButton = (ImageButton)root.findViewById(R.id.social_button_3);
		this.forgotPasswordText = (TextView)root.findViewById(R.id.ForgotPasswordText);
		// signUpText comes from the SignUpLoginText id.
		this.signUpText = (TextView)root.findViewById(R.id.SignUpLoginText);
	}
}
