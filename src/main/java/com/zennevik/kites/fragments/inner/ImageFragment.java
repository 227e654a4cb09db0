/*
 * Shows one image full screen, using either a Bitmap from the arguments or a URL that Picasso
 * loads with this fragment as its Target. onBitmapLoaded puts the bitmap into the zoom view and
 * hides the loading button. onBitmapFailed shows an error that depends on connectivity and closes
 * the screen if it is the active fragment. The sender argument only feeds the screen name.
 */
package com.zennevik.kites.fragments.inner;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.activities.KitesMainActivity$ActionBarType;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.holdr.Holdr_FragmentImage;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageFragment extends KitesMainBaseFragment implements Target {
    private Holdr_FragmentImage holdr;
    private String sender;

    public static ImageFragment newInstance(String imageUrl, String sender) {
        ImageFragment fragment = new ImageFragment();

        Bundle args = new Bundle();
        args.putString("EXTRA_IMAGE_URL", imageUrl);
        args.putString("EXTRA_SENDER", sender);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image, container, false);
        holdr = new Holdr_FragmentImage(root);
        ButterKnife.inject(this, root);

        if (getArguments() != null) {
            sender = getArguments().getString("EXTRA_SENDER");

            // A bitmap under EXTRA_IMAGE takes priority and is shown at once as if loaded from
            // memory; only without one is the URL fetched. With neither, the loading button stays
            // visible.
            Bitmap bitmap = getArguments().getParcelable("EXTRA_IMAGE");
            String imageUrl = getArguments().getString("EXTRA_IMAGE_URL");

            if (bitmap != null) {
                onBitmapLoaded(bitmap, Picasso.LoadedFrom.MEMORY);
            } else if (imageUrl != null) {
                // Loads with the application context; the result arrives at onBitmapLoaded or
                // onBitmapFailed.
                Picasso.with(application).load(imageUrl).into(this);
            }
        }

        return root;
    }

    @Override
    public final void updateActionBar() {
        super.updateActionBar();

        ((KitesMainActivity) getActivity()).setActionBarType(KitesMainActivity$ActionBarType.TRANSPARENT, false);
    }

    @Override
    public final String getScreenName() {
        return isAdded() && sender != null ?
                Phrase.from(getActivity(), R.string.ga_image_screen)
                        .put("sender", sender).format().toString() : "";
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        holdr.zoomImage.setImageBitmap(bitmap);

        holdr.loadingButton.setVisibility(View.GONE);
    }

    @Override
    public final void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {
        // When connected, the failure is reported as a generic error, otherwise as a data
        // connection error.
        showLongToast(application.connected ?
                R.string.error_some_went_wrong : R.string.error_data_connection);

        // Pops only when this fragment is on top, so a late failure does not close a different
        // screen.
        if (isActiveFragment()) {
            ((KitesMainActivity) getActivity()).popFragment();
        }
    }

    /**
     * No placeholder is set, so the loading button is the only sign of progress.
     */
    @Override
    public final void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
    }
}
