/*
 * Drives the account sign-up screen: four text fields are checked one by one as the user confirms
 * each with the keyboard action key, and submitProfile checks them all, then runs
 * CreateProfileTask behind a progress dialog and reports the outcome under the fields or back to
 * KitesLoginActivity. Each validator writes its message into the label beneath its field and logs
 * a failed event, and typing into a field hides that label again. The avatar shows a placeholder
 * picked from the username until a cropped image arrives through onImageCropped, and that bitmap
 * is then sent along with the new account.
 */
package com.zennevik.kites.fragments.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.backend.user.CreateProfileTask;
import com.zennevik.kites.backend.user.CreateProfileTask$Listener;
import com.zennevik.kites.events.ConnectionChangedEvent;
import com.zennevik.kites.events.WindowInsetsUpdatedEvent;
import com.zennevik.kites.fragments.KitesBaseFragment;
import com.zennevik.kites.fragments.dialogs.CropImageDialog;
import com.zennevik.kites.fragments.dialogs.CropImageDialog$Listener;
import com.zennevik.kites.helpers.ImageChooser;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.helpers.ProfileHelper.EmailValidator;
import com.zennevik.kites.helpers.ProfileHelper.FullNameValidator;
import com.zennevik.kites.helpers.ProfileHelper.PasswordValidator;
import com.zennevik.kites.helpers.ProfileHelper.UsernameValidator;
import com.zennevik.kites.helpers.ProfileHelper.ValidationResult;
import com.zennevik.kites.holdr.Holdr_FragmentLoginNew;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.Settings;
import com.zennevik.kites.store.ProfileManager;
import com.squareup.otto.Subscribe;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sign-up form with four fields: username, full name, email and password. It also receives the
 * cropped avatar through CropImageDialog$Listener.
 */
public class LoginNewProfileFragment
        extends KitesBaseFragment
        implements CropImageDialog$Listener {

    /**
     * Set by the Dagger adapter's injectFields, which also injects the superclass fields.
     */
    @Inject ProfileManager profileManager;

    Holdr_FragmentLoginNew holder;
    /**
     * Null until an image is cropped; validateUsername only sets a placeholder while it is null,
     * and a null value is passed on to onAccountCreated if no image was chosen.
     */
    Bitmap profileBitmap;
    /**
     * Bound by the view injector and nulled by its reset; the insets handler pads it.
     */
    ViewGroup contentView;
    ImageChooser imageChooser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_new, container, false);
        holder = new Holdr_FragmentLoginNew(view);

        // Binds contentView and the done, social, avatar and login click handlers to the inflated
        // layout.
        ButterKnife.inject(LoginNewProfileFragment.this, view);

        holder.firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the form-wide message and this field's error, so a stale error
                // disappears as soon as the user starts correcting the input.
                holder.titleText.setVisibility(View.GONE);
                holder.firstLabelText.setVisibility(View.GONE);
            }
        });

        holder.secondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                holder.titleText.setVisibility(View.GONE);
                holder.secondLabelText.setVisibility(View.GONE);
            }
        });

        holder.thirdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                holder.titleText.setVisibility(View.GONE);
                holder.thirdLabelText.setVisibility(View.GONE);
            }
        });

        holder.fourthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                holder.titleText.setVisibility(View.GONE);
                holder.fourthLabelText.setVisibility(View.GONE);
            }
        });

        // Every message starts hidden; one becomes visible only when a validator or a task
        // callback shows it.
        holder.titleText.setVisibility(View.GONE);
        holder.firstLabelText.setVisibility(View.GONE);
        holder.fourthLabelText.setVisibility(View.GONE);
        holder.secondLabelText.setVisibility(View.GONE);
        holder.thirdLabelText.setVisibility(View.GONE);

        holder.firstEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_MASK_ACTION keeps the action bits and the unspecified action is 0, so only a
                // concrete action such as next or done triggers the check; returning false leaves
                // the default handling, such as moving focus, in place.
                if ((actionId & EditorInfo.IME_MASK_ACTION) > 0) {
                    validateUsername();
                }
                return false;
            }
        });
        holder.secondEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId & EditorInfo.IME_MASK_ACTION) > 0) {
                    validateFullName();
                }
                return false;
            }
        });

        EditText emailEditText = holder.thirdEditText;
        AccountManager accountManager = AccountManager.get(getActivity());

        // Prefills the email with the name of the first Google account on the device, or an empty
        // string when there is none.
        Account[] accountsList = accountManager.getAccountsByType("com.google");
        List<String> emails = new LinkedList<>();
        for (Account account : accountsList) {
            emails.add(account.name);
        }

        emailEditText.setText(!emails.isEmpty()
                && emails.get(0) != null ? emails.get(0) : "");

        holder.thirdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId & EditorInfo.IME_MASK_ACTION) > 0) {
                    validateEmail();
                }
                return false;
            }
        });

        holder.fourthEditText.setTypeface(Typeface.DEFAULT);
        holder.fourthEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId & EditorInfo.IME_MASK_ACTION) > 0) {
                    // Confirming the last field submits the whole form instead of validating only
                    // the password.
                    submitProfile();
                }
                return false;
            }
        });

        return view;
    }

    @Subscribe
    public void onWindowInsetsUpdatedEvent(WindowInsetsUpdatedEvent event) {
        // Relies on contentView being bound; after the view injector's reset it is null.
        contentView.setPadding(event.left, event.top, event.right, event.bottom);
    }

    final void submitProfile() {

        holder.titleText.setVisibility(View.GONE);

        boolean error = false;

        // Compound assignment runs every validator even after one has failed, so the user sees all
        // errors at once: with a bad username and a bad email both labels show and error ends
        // true.
        error |= validateUsername();
        error |= validateFullName();
        error |= validateEmail();

        // The password is checked inline, only on submit, with the same label and event pattern as
        // the other fields.
        PasswordValidator passwordValidator = new PasswordValidator();
        ValidationResult result = passwordValidator.validate(holder.fourthEditText.getText().toString());
        if (!result.valid) {
            holder.fourthLabelText.setText(result.messageRes);
            holder.fourthLabelText.setVisibility(View.VISIBLE);
            sendEvent("account", "create_failed", getString(result.messageRes));
            error = true;
        } else {
            holder.fourthLabelText.setVisibility(View.GONE);
        }

        if (!error) {
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
            // Username and email are lower-cased as they were for validation, while full name and
            // password are sent as typed.
            final String username = holder.firstEditText.getText().toString().toLowerCase();
            String fullName = holder.secondEditText.getText().toString();
            String email = holder.thirdEditText.getText().toString().toLowerCase();
            String password = holder.fourthEditText.getText().toString();

            // Each listener callback dismisses the progress dialog before anything else, so the
            // dialog closes on every outcome the task reports.
            CreateProfileTask createProfileTask =
                    new CreateProfileTask(
                            username, fullName, email, password, new CreateProfileTask$Listener() {

                        @Override
                        public final void onProfileCreated(Profile profile,
                                                           Settings settings) {

                            // Hands the profile, the cropped avatar (null if none was chosen) and
                            // the settings to the activity, then returns it to the login page.
                            dialog.dismiss();
                            ((KitesLoginActivity) getActivity()).onAccountCreated(
                                    profile, profileBitmap, settings);

                            ((KitesLoginActivity) getActivity()).showLoginPage();
                        }

                        @Override
                        public final void onUsernameTaken() {
                            dialog.dismiss();
                            // The taken name goes into the event label, and the error is shown
                            // under the username field.
                            sendEvent("account", "create_failed", "username_taken:" + username);
                            holder.firstLabelText.setText(getString(R.string.profile_username_already_taken));
                            holder.firstLabelText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public final void onError() {
                            dialog.dismiss();
                            // onError and onNetworkError both use the form-wide title text, each
                            // with its own message.
                            holder.titleText.setText(R.string.network_error);
                            holder.titleText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public final void onNetworkError() {
                            dialog.dismiss();
                            holder.titleText.setText(R.string.kites_error_network_other);
                            holder.titleText.setVisibility(View.VISIBLE);
                        }
                    });
            createProfileTask.execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (imageChooser == null) {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }

        // The chooser is given the result first, and only results it does not handle go to the
        // superclass.
        if (imageChooser != null) {
            if (!imageChooser.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onImageCropped(Bitmap bitmap) {
        // Takes the last entry of ImageHelper.SIZES as the side length and scales the crop to a
        // filtered square of that size, replacing any earlier avatar.
        final int avatarDimensionsInPx = ImageHelper.SIZES[ImageHelper.SIZES.length - 1];
        profileBitmap =
                Bitmap.createScaledBitmap(bitmap, avatarDimensionsInPx, avatarDimensionsInPx, true);
        holder.avatarImage.setImageBitmap(profileBitmap);
    }

    @Subscribe
    public void onConnectionChanged(ConnectionChangedEvent event) {
        if (event.connected) {
            // The avatar border reflects connectivity: the primary color while connected, gray
            // otherwise.
            holder.avatarImage.setBorderColor(getResources().getColor(R.color.app_color_primary));
        } else {
            holder.avatarImage.setBorderColor(getResources().getColor(R.color.app_color_gray));
        }
    }

    /**
     * Returns true on error, the opposite of the validator's valid flag, so submitProfile can OR
     * the results together.
     */
    public final boolean validateUsername() {

        boolean error = false;


        // Lower-cased before checking, matching the value submitProfile sends.
        String username = holder.firstEditText.getText().toString().toLowerCase();

        UsernameValidator usernameValidator = new UsernameValidator();
        ValidationResult result = usernameValidator.validate(username);
        if (!result.valid) {
            holder.firstLabelText.setText(result.messageRes);
            holder.firstLabelText.setVisibility(View.VISIBLE);
            // Each failure is logged with the resolved message text as the event label.
            sendEvent("account", "create_failed", getString(result.messageRes));
            error = true;
        } else {
            // A valid name refreshes the placeholder avatar derived from it, but never replaces a
            // cropped image.
            if (profileBitmap == null) {
                holder.avatarImage.setImageResource(ImageHelper.getPlaceholder(username,
                        ImageHelper.PlaceholderSize.MEDIUM));
            }
            holder.firstLabelText.setVisibility(View.GONE);
        }

        return error;
    }

    public final boolean validateFullName() {

        boolean error = false;

        FullNameValidator fullNameValidator = new FullNameValidator();
        // The full name is checked as typed, without lower-casing.
        ValidationResult result = fullNameValidator.validate(holder.secondEditText.getText().toString());
        if (!result.valid) {
            holder.secondLabelText.setText(result.messageRes);
            holder.secondLabelText.setVisibility(View.VISIBLE);
            sendEvent("account", "create_failed", getString(result.messageRes));
            error = true;
        } else {
            holder.secondLabelText.setVisibility(View.GONE);
        }

        return error;
    }

    public final boolean validateEmail() {

        boolean error = false;

        EmailValidator emailValidator = new EmailValidator();
        ValidationResult result = emailValidator.validate(holder.thirdEditText.getText().toString().toLowerCase());
        if (!result.valid) {
            holder.thirdLabelText.setText(result.messageRes);
            holder.thirdLabelText.setVisibility(View.VISIBLE);
            sendEvent("account", "create_failed", getString(result.messageRes));
            error = true;
        } else {
            holder.thirdLabelText.setVisibility(View.GONE);
        }

        return error;
    }
}
