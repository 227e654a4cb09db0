/*
 * Binds a walkthrough step that shows a MapView with an overlay, a marker and a search bar, along
 * with a bottom layout and skip and next buttons. Each view is resolved by id from the given root
 * once.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.MapView;
import com.zennevik.kites.R;
import com.zennevik.kites.views.BoundedLinearLayout;
import com.zennevik.kites.views.SearchBar;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentCreationWalkthrough2 extends Holdr
{
	public BoundedLinearLayout rootLayout;

	public MapView mapView;
	public View mapOverlay;
	public ImageView markerImage;
	public SearchBar searchBar;

	public LinearLayout bottomLayout;

	public Button skipButton;
	public Button nextButton;

	public Holdr_FragmentCreationWalkthrough2(View root)
	{
		super(root);
		// Unlike the other walkthrough holders, this one reads its root from
		// CreationWalkthrough2RootView rather than root_view.
		this.rootLayout = (BoundedLinearLayout)root.findViewById(R.id.CreationWalkthrough2RootView);
		this.mapView = (MapView)root.findViewById(R.id.MapView);
		// The overlay is stored as a plain View, so no cast can fail for it.
		this.mapOverlay = root.findViewById(R.id.MapOverlay);
		this.markerImage = (ImageView)root.findViewById(R.id.MarkerImage);
		this.searchBar = (SearchBar)root.findViewById(R.id.SearchBar);
		this.bottomLayout = (LinearLayout)root.findViewById(R.id.ButtonsLayout);
		this.skipButton = (Button)root.findViewById(R.id.SkipButton);
		this.nextButton = (Button)root.findViewById(R.id.NextButton);
	}
}
