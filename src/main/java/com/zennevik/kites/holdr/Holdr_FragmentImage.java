/*
 * Binds a zoomable image from the imagezoom library's ImageViewTouch and a loading button, fetched
 * by id from the given root once in the constructor.
 */
package com.zennevik.kites.holdr;

import android.view.View;

import com.zennevik.kites.R;
import com.zennevik.kites.common.views.LoadingButton;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentImage extends Holdr
{
	public ImageViewTouch zoomImage;
	public LoadingButton loadingButton;

	public Holdr_FragmentImage(View root)
	{
		super(root);
		this.zoomImage = (ImageViewTouch)root.findViewById(R.id.image_view);
		this.loadingButton = (LoadingButton)root.findViewById(R.id.list_loading_button);
	}
}
