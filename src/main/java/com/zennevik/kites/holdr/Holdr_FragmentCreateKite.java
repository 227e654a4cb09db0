/*
 * Binds the views of a kite creation screen: search input and results, a Google Maps MapView with
 * an overlay and marker, star and navigation buttons, and a description field. The constructor
 * resolves every field from the given root by id in one pass and casts it. Nothing is looked up
 * again later, so callers share these references for the holder's lifetime.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.zennevik.kites.R;
import com.zennevik.kites.views.BoundedLinearLayout;
import com.zennevik.kites.views.SearchBar;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentCreateKite extends Holdr
{
	public BoundedLinearLayout rootLayout;

	public EditText searchEditText;
	public TextView titleText;

	public TextView firstHintText;
	public TextView secondHintText;
	public TextView thirdHintText;

	public ImageButton backButton;
	public ImageButton firstStarButton;
	public ImageButton secondStarButton;

	public MapView mapView;
	public View mapOverlay;

	public ImageView markerImage;
	public LinearLayout searchResultsLayout;

	public SearchBar searchBar;

	public ImageButton clearButton;
	public ImageView pinImage;
	public ImageButton locateButton;

	public LinearLayout bottomLayout;

	public EditText descriptionEditText;
	public View footerDivider;

	public Holdr_FragmentCreateKite(View root)
	{
		super(root);
		this.rootLayout = (BoundedLinearLayout)root.findViewById(R.id.root_view);
		this.searchEditText = (EditText)root.findViewById(R.id.SearchEditText);
		this.titleText = (TextView)root.findViewById(R.id.title_text);
		this.firstHintText = (TextView)root.findViewById(R.id.first_hint_text);
		this.secondHintText = (TextView)root.findViewById(R.id.second_hint_text);
		this.thirdHintText = (TextView)root.findViewById(R.id.third_hint_text);
		this.backButton = (ImageButton)root.findViewById(R.id.back_button);
		// Only two star buttons are bound here, from star_button_1 and star_button_2.
		this.firstStarButton = (ImageButton)root.findViewById(R.id.star_button_1);
		this.secondStarButton = (ImageButton)root.findViewById(R.id.star_button_2);
		// Only the MapView reference is taken here. The holder makes none of the MapView lifecycle
		// calls, so its owner has to forward them for the map to display.
		this.mapView = (MapView)root.findViewById(R.id.MapView);
		// mapOverlay and footerDivider are kept as plain View fields without a cast, so any view
		// type under those ids is accepted.
		this.mapOverlay = root.findViewById(R.id.MapOverlay);
		this.markerImage = (ImageView)root.findViewById(R.id.MarkerImage);
		this.searchResultsLayout = (LinearLayout)root.findViewById(R.id.SearchResultsLayout);
		this.searchBar = (SearchBar)root.findViewById(R.id.SearchBar);
		this.clearButton = (ImageButton)root.findViewById(R.id.ClearButton);
		this.pinImage = (ImageView)root.findViewById(R.id.PinImage);
		this.locateButton = (ImageButton)root.findViewById(R.id.LocateButton);
		this.bottomLayout = (LinearLayout)root.findViewById(R.id.BottomLayout);
		this.descriptionEditText = (EditText)root.findViewById(R.id.DescriptionEditText);
		this.footerDivider = root.findViewById(R.id.FooterDivider);
	}
}
