/*
 * Shows the walkthrough's first page: a greeting built from the profile name and an illustration.
 * The illustration starts as a placeholder derived from the username. Picasso then loads the
 * stored profile picture from the app's files directory, with this fragment as its target, and
 * shows it when it arrives. Insets arrive through setInsets and become padding on the root layout.
 */
package com.zennevik.kites.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.holdr.Holdr_FragmentCreationWalkthrough1;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;

public class KitesCreationWalkthroughActivity$CreationWalkthrough1Fragment
        extends KitesCreationWalkthroughActivity$CreationWalkthroughFragment implements Target {

        /**
         * View holder for the inflated layout. It stays null until onCreateView runs, which is why
         * setInsets checks it.
         */
        private Holdr_FragmentCreationWalkthrough1 views;

        public KitesCreationWalkthroughActivity$CreationWalkthrough1Fragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_creation_walkthrough1, container, false);
            this.views = new Holdr_FragmentCreationWalkthrough1(rootView);
            ButterKnife.inject(this, rootView);

            // Phrase fills the {username} placeholder in the string resource with the profile
            // name, so the resource must keep that key or format fails.
            this.views.messageText.setText(Phrase.from(getActivity(), R.string.walkthrough_message)
                    .put("username", application.getProfile().name).format());

            // The placeholder is set first, so something is shown while the picture loads and it
            // stays if the load fails.
            this.views.illustrationImage.setImageResource(ImageHelper.getPlaceholder(application.getUsername(), ImageHelper.PlaceholderSize.LARGE));

            // The picture is read from the app-private files directory under a fixed name, so this
            // path and whatever writes that file must agree.
            File profilePictureFile = new File(getActivity().getFilesDir(), "PROFILE_PIC.png");
            RequestCreator creator = Picasso.with(getActivity()).load(profilePictureFile);
            // Skips Picasso's memory cache, so a replaced file on disk is read again instead of an
            // older cached bitmap being shown.
            creator.skipMemoryCache();
            // This fragment is the Target. The load starts only after views is set, so
            // onBitmapLoaded always finds the holder.
            creator.into(this);
            return rootView;
        }

        /**
         * Stores the insets through the base class, then pads the root layout once the view
         * exists. Before that, the base class reapplies the stored values from onViewCreated.
         */
        @Override
        public final void setInsets(int left, int top, int right, int bottom) {
            super.setInsets(left, top, right, bottom);
            if (this.views != null) {
                this.views.rootLayout.setPadding(left, top, right, bottom);
            }
        }

        /**
         * Replaces the placeholder with the loaded profile picture.
         */
        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            this.views.illustrationImage.setImageBitmap(bitmap);
        }

        /**
         * On failure the placeholder set in onCreateView stays visible.
         */
        @Override
        public final void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {
            // Do nothing
        }

        @Override
        public final void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
        }

    }
