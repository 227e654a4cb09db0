/*
 * A login screen that checks the typed email and password and runs a LoginTask behind a progress
 * dialog. The input fields and error text come from a Holdr view holder, while Butter Knife binds
 * the content container and the button clicks. Every LoginTask callback dismisses the dialog. The
 * outcomes either show a message in titleText or hand the profile, settings, friends and id lists
 * to KitesLoginActivity. titleText is hidden again on each new attempt and on every edit to either
 * field.
 */
package com.zennevik.kites.fragments.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.backend.user.LoginTask;
import com.zennevik.kites.backend.user.LoginTask$Listener;
import com.zennevik.kites.events.WindowInsetsUpdatedEvent;
import com.zennevik.kites.fragments.KitesBaseFragment;
import com.zennevik.kites.holdr.Holdr_FragmentLogin;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.Settings;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class LoginFragment extends KitesBaseFragment implements TextWatcher {

    /**
     * Assigned in onCreateView, so attemptLogin and the text callbacks need the view to exist
     * first.
     */
    Holdr_FragmentLogin viewHolder;
    /**
     * These fields are package-private so the injection adapter in this package can assign them
     * directly.
     */
    @Inject ProfileManager profileManager;
    @Inject KitesDatabase database;
    @Inject KitesManager kitesManager;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.fragment_login, container, false);
        viewHolder = new Holdr_FragmentLogin(result);
        // Runs after inflation because it looks views up in result to bind viewContent and the
        // click handlers.
        ButterKnife.inject(this, result);

        viewHolder.titleText.setVisibility(View.GONE);
        // The fragment watches both fields so that any edit hides a previous error through
        // onTextChanged.
        viewHolder.emailEditText.addTextChangedListener(this);
        viewHolder.passwordEditText.addTextChangedListener(this);
        viewHolder.emailEditText.setTypeface(KitesApplication.getInstance().getTypeface());
        viewHolder.passwordEditText.setTypeface(KitesApplication.getInstance().getTypeface());
        viewHolder.passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        viewHolder.passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
                // Any editor action with nonzero action bits triggers a login. For example,
                // IME_ACTION_DONE (6) masked with 0xff gives 6, while an action id of 0 does
                // nothing.
                if ((actionId & EditorInfo.IME_MASK_ACTION) > 0) {
                    attemptLogin();
                }
                // Returning false leaves the default handling of the action in place.
                return false;
            }
        });

        return result;
    }


    /**
     * Otto calls this for each posted inset event, and it pads the content container by the four
     * reported values. viewContent must already be bound.
     */
    @Subscribe
	public void onWindowInsetsUpdatedEvent(final WindowInsetsUpdatedEvent e) {
		viewContent.setPadding(e.left, e.top, e.right, e.bottom);
	}

    /**
     * Set by the view injector and set back to null by its reset.
     */
    ViewGroup viewContent;


    /**
     * Package-private so the view injector's sign-in handler can call it.
     */
    final void attemptLogin() {
        viewHolder.titleText.setVisibility(View.GONE);
        final String username = viewHolder.emailEditText.getText().toString().toLowerCase();
        // Only an empty string is rejected. Input made only of spaces passes this check.
        if (username.length() == 0) {
            sendEvent("account", "click_login", "error_no_username");
            Toast.makeText(getActivity(), getString(R.string.error_missing_username), Toast.LENGTH_SHORT).show();
            return;
        }

        final String password = viewHolder.passwordEditText.getText().toString();
        if (password.length() == 0) {
            sendEvent("account", "click_login", "error_no_password");
            Toast.makeText(getActivity(), getString(R.string.error_missing_password), Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown before the task starts, and each listener path must dismiss it.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.progress_default));

        new LoginTask(username, password, new LoginTask$Listener() {

            @Override
            public void onUserNotFound() {
                dialog.dismiss();
                // The analytics label includes the username that was tried.
                sendEvent("account", "login_failed", "username_not_found:" + username);
                viewHolder.titleText.setText(getString(R.string.error_username_not_found));
                viewHolder.titleText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onIncorrectPassword() {
                dialog.dismiss();
                sendEvent("account", "login_failed", "password_incorrect:" + username);
                viewHolder.titleText.setText(getString(R.string.error_incorrect_password));
                viewHolder.titleText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure() {
                // Unlike the two cases above, this path and onError send no analytics event.
                dialog.dismiss();
                viewHolder.titleText.setText(getString(R.string.error_login_failure));
                viewHolder.titleText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                dialog.dismiss();
                viewHolder.titleText.setText(R.string.error_login_generic);
                viewHolder.titleText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoggedIn(final Profile profile, final Settings settings, final List<Friend> friends, final List<Friend> followers,
                                   final List<String> publicNoteIds, final List<String> privateNoteIds, final List<String> collectionsIds) {
                // On success the activity takes over, and the error text is left unchanged.
                dialog.dismiss();
                ((KitesLoginActivity) getActivity()).onLoginSuccess(profile, settings, friends, followers, privateNoteIds, publicNoteIds, collectionsIds);
            }
        }).execute();
    }


    /**
     * Required by TextWatcher but not needed here.
     */
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Any change in either field hides the error message.
        viewHolder.titleText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }


}
