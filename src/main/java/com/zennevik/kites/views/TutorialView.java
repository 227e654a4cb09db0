/*
 * Tutorial illustration that stacks a world map, a marker image and a text image, laid out by hand
 * in onLayout. The map is scaled down only when the map plus half the marker does not fit the
 * height; it is centered horizontally and placed in the lower space. The marker straddles the
 * map's top edge at its left side, and the text image sits to the right of the marker's center.
 * Styled attributes can replace the marker and text drawables.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennevik.kites.R;

public class TutorialView extends FrameLayout {

	private final ImageView mapView;
	private final ImageView textView;
	private final ImageView markerView;

	public TutorialView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TutorialView);
		// backgroundId supplies the marker image and foregroundId supplies the text image.
		final int backgroundId = a.getResourceId(R.styleable.TutorialView_tutorialMarker, R.drawable.tutorial_marker);
		final int foregroundId = a.getResourceId(R.styleable.TutorialView_tutorialText, R.drawable.tutorial_text);
		a.recycle();

		mapView = new ImageView(context);
		mapView.setImageResource(R.drawable.tutorial_world_map);
		mapView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		textView = new ImageView(context);
		textView.setImageResource(foregroundId);
		textView.setScaleType(ImageView.ScaleType.CENTER);
		addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		markerView = new ImageView(context);
		markerView.setImageResource(backgroundId);
		markerView.setScaleType(ImageView.ScaleType.CENTER);
		addView(markerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, final int left, final int top, final int right, final int bottom) {
		final int fullHeight = bottom - top;
		final int fullWidth = right - left;

		final float mapWidth = mapView.getMeasuredWidth();
		final float mapHeight = mapView.getMeasuredHeight();

		final float markerWidth = markerView.getMeasuredWidth();
		final float markerHeight = markerView.getMeasuredHeight();
		final float halfMarkerHeight = 1f * markerHeight / 2f;

		final float textWidth = textView.getMeasuredWidth();
		final float textHeight = textView.getMeasuredHeight();

		float scalingFactor = 1f;
		// For example, with height 500, map height 600 and marker height 100, the factor is
		// (500-50)/600 = 0.75. The map then becomes 450 high, and the upper half of the marker
		// fits above it.
		if (fullHeight < mapHeight + halfMarkerHeight)
			scalingFactor = (fullHeight - halfMarkerHeight) / mapHeight;

		float scaledMapWidth = mapWidth * scalingFactor;
		final float mapLeft = (fullWidth - scaledMapWidth) / 2;

		float scaledMapHeight = mapHeight * scalingFactor;
		float mapTop = fullHeight - scaledMapHeight;

		// Space beyond half the marker is split evenly above and below the map; for example, a
		// mapTop of 250 with a half-marker height of 50 becomes 150.
		if (mapTop >= halfMarkerHeight)
			mapTop = (mapTop - halfMarkerHeight) / 2 + halfMarkerHeight;

		mapView.layout((int) (mapLeft), (int) (mapTop), (int) (mapLeft + scaledMapWidth), (int) (mapTop + scaledMapHeight));

		final float markerTop = mapTop - halfMarkerHeight;
		// Only the map is scaled; the marker and the text keep their unscaled measured sizes.
		markerView.layout((int) (mapLeft), (int) (markerTop), (int) (mapLeft + markerWidth), (int) (markerTop + markerHeight));

		final float textLeft = mapLeft + markerWidth / 2;
		// The text sits one twentieth of the marker height below the marker's top edge.
		final float textTop = markerTop + markerHeight / 20;
		textView.layout((int) (textLeft), (int) (textTop), (int) (textLeft + textWidth), (int) (textTop + textHeight));
	}
}
