/*
 * Shows a swipeable tutorial of inflated pages with a page indicator and, for signed-out users,
 * sign-up and sign-in buttons that close the screen. onCreate inflates the layout, binds views
 * through ButterKnife, builds the page list and hands it to TutorialPager, which serves that fixed
 * list of views to the ViewPager. When a session user exists, an extra final page offers a share
 * intent. The content frame reports window insets back through onInsetsChanged, which pads the
 * contents.
 */
package com.zennevik.kites.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.views.FitsSystemWindowsFrameLayout;
import com.zennevik.kites.views.FitsSystemWindowsFrameLayout$Listener;
import com.squareup.phrase.Phrase;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class KitesTutorialActivity extends KitesBaseActivity implements FitsSystemWindowsFrameLayout$Listener {

    FitsSystemWindowsFrameLayout viewContent;
    ViewGroup contentsHolder;
    ViewGroup loginButtonsHolder;
    ViewPager viewPager;
    LinePageIndicator pagerIndicator;
    Button signUpButton;
    Button signInButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Must follow setContentView, because the binder looks up views in the layout just set.
        ButterKnife.inject(this);

        List<View> pages = new ArrayList<>();
        // Inflating with viewPager as parent but not attaching gives each page the pager's layout
        // params; TutorialPager adds the page to the pager only when it is shown.
        pages.add(LayoutInflater.from(this).inflate(R.layout.view_tutorial_walkable, viewPager, false));
        pages.add(LayoutInflater.from(this).inflate(R.layout.view_tutorial_circles, viewPager, false));
        pages.add(LayoutInflater.from(this).inflate(R.layout.view_tutorial_collect, viewPager, false));
        pages.add(LayoutInflater.from(this).inflate(R.layout.view_tutorial_discover, viewPager, false));
        pages.add(LayoutInflater.from(this).inflate(R.layout.view_tutorial_places, viewPager, false));
        
        // The share slide is added only for a signed-in session, so pages holds five views without
        // a user and six with one.
        if(application.session.user != null) {
            View lastSlide = LayoutInflater.from(this).inflate(R.layout.view_tutorial_last_slide, viewPager, false);
            pages.add(lastSlide);

            TextView shareMessage = (TextView) lastSlide.findViewById(R.id.tutorial_fill_content_text);
            Phrase msg = Phrase.from(this, R.string.login_activity_tutorial_share).put("username", application.getUsername());
            // The formatted string is parsed as HTML, so markup in the resource text is rendered
            // as styling.
            shareMessage.setText(Html.fromHtml(msg.format().toString()));

            lastSlide.findViewById(R.id.tutorial_fill_content_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent("tutorial", "click_share");

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tutorial_share_link));
                    intent.putExtra(Intent.EXTRA_TEXT, Phrase.from(KitesTutorialActivity.this, R.string.login_activity_tutorial_share_message).put("username", application.getUsername()).format().toString());
                    // Wrapping the send intent in a chooser makes the system show a share target
                    // picker titled with the invite string.
                    startActivity(Intent.createChooser(intent, getString(R.string.invite_friends_share)));

                }
            });

        }


        viewContent.setListener(this);
        viewPager.setAdapter(new TutorialPager(pages));
        // The indicator is bound after the adapter is set, since LinePageIndicator rejects a pager
        // that has no adapter.
        pagerIndicator.setViewPager(viewPager);

        // The sign-up and sign-in buttons are shown only when there is no session user; with a
        // user they are GONE and take no space.
        loginButtonsHolder.setVisibility(application.session.user == null ? View.VISIBLE : View.GONE);
    }

    @Override public final void onInsetsChanged(Rect insets) {
        // Apply the insets as padding to the contents holder.
        this.contentsHolder.setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }

    /**
     * Serves a fixed list of already-inflated views; each page's key object is the view itself, so
     * add, remove and identity tests all work on the same instance.
     */
    public static final class TutorialPager extends PagerAdapter {
        private final List<View> pages;

        public TutorialPager(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public final int getCount() {
            return pages.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Reference equality suffices because instantiateItem returns the page view as its key
            // object.
            return view == object;
        }

        @Override
        public final int getItemPosition(Object object) {
            int position = pages.indexOf(object);
            // A view no longer in the list maps to POSITION_NONE so the pager drops it; otherwise
            // its current index is reported.
            return (position == -1) ? POSITION_NONE : position;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View v = pages.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Logs the page the user was on, as a string index, only when signed in, then closes the
     * screen with RESULT_OK as the result code for the caller.
     */
    final void onSignUpClicked() {
        if(application.session.user != null) {
            trackEvent("tutorial", "click_signup", String.valueOf(viewPager.getCurrentItem()));
        }

        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Finishes without setting a result, so the caller receives the default RESULT_CANCELED.
     */
    final void onSignInClicked() {
        if(application.session.user != null) {
            trackEvent("tutorial", "click_login", String.valueOf(viewPager.getCurrentItem()));
        }

        // do nothing, just finish this activity
        finish();
    }

}
