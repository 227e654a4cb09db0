/*
 * Caches references to the views of an about screen so that callers read fields instead of
 * repeating findViewById. The constructor does every lookup once against the given root. A field
 * is null when its id is absent from that tree.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentAbout extends Holdr
{
	public ScrollView scrollView;

	public ImageView logoImage;
	public TextView versionText;
	public TextView titleText;
	public TextView descriptionText;

	public TextView websiteText;
	public TextView emailText;
	public TextView privacyText;

	public LinearLayout linksLayout;

	public TextView copyrightText;

	public Holdr_FragmentAbout(View root)
	{
		super(root);
		// root_view is cast to ScrollView here, while sibling holders cast the same id to other
		// container types. This holder must only wrap a layout where that id is a ScrollView, or
		// the cast throws ClassCastException.
		this.scrollView = (ScrollView)root.findViewById(R.id.root_view);

		this.logoImage = (ImageView)root.findViewById(R.id.LogoImage);
		this.versionText = (TextView)root.findViewById(R.id.VersionText);
		this.titleText = (TextView)root.findViewById(R.id.TitleText);
		this.descriptionText = (TextView)root.findViewById(R.id.DescriptionText);

		this.websiteText = (TextView)root.findViewById(R.id.WebsiteText);
		this.emailText = (TextView)root.findViewById(R.id.EmailText);
		this.privacyText = (TextView)root.findViewById(R.id.PrivacyText);

		this.linksLayout = (LinearLayout)root.findViewById(R.id.LinksLayout);
		
		this.copyrightText = (TextView)root.findViewById(R.id.CopyrightText);
	}
}
