/*
 * Gathers profile helpers: the password hash, a read of the phone's contacts into a FriendList,
 * and checks on typed profile fields. Each Validator returns either the shared VALID result or a
 * new invalid one naming a string resource, so the caller gets the reason as a message to show.
 */
package com.zennevik.kites.helpers;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.StringRes;
import android.util.Patterns;

import com.zennevik.kites.R;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;

public class ProfileHelper {
    /**
     * The server only ever sees this hash, never the password: 32 lower-case hex digits of MD5.
     */
    public static String hashPassword(String password) {
        return MD5.md5Hex(password);
    }

    /**
     * Every phone number in the phone's contacts, as a Friend without username (name = the
     * contact's display name, phoneNumber = the number as stored), sorted by name. A number that
     * appears more than once is listed once. Needs READ_CONTACTS.
     */
    public static FriendList getPhoneContacts(Context context) {
        FriendList contacts = new FriendList();
        // Only the display name and number columns are asked for, in that order, which is why the
        // loop reads them as columns 0 and 1; the provider does the sorting by display name.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // query may return null; the list then stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // No username: the contact is known only by name and number.
                Friend contact = new Friend(null, cursor.getString(0), cursor.getString(1));
                // Rows without a number are dropped; contains decides by the Friend's own
                // equality.
                if (contact.phoneNumber != null && !contacts.contains(contact)) {
                    contacts.add(contact);
                }
            }
            cursor.close();
        }
        return contacts;
    }

    /**
     * Outcome of a check: valid, or not valid with the string resource that says why.
     */
    public static class ValidationResult {
        public final boolean valid;
        @StringRes public final int messageRes;

        ValidationResult(boolean valid, @StringRes int messageRes) {
            this.valid = valid;
            this.messageRes = messageRes;
        }

        /**
         * One shared instance for every pass; its messageRes of 0 names no string.
         */
        static final ValidationResult VALID = new ValidationResult(true, 0);

        static ValidationResult invalid(@StringRes int messageRes) {
            return new ValidationResult(false, messageRes);
        }
    }

    /**
     * A check of one typed field.
     */
    public interface Validator {
        /**
         * Every implementation here dereferences the text, so null throws NullPointerException
         * instead of returning a result.
         */
        ValidationResult validate(String text);
    }

    /**
     * 3 to 20 characters, each a lower-case letter, a digit or "_". Callers lower-case the text
     * first.
     */
    public static class UsernameValidator implements Validator {
        private static final int MIN_LENGTH = 3;
        private static final int MAX_LENGTH = 20;

        @Override
        public ValidationResult validate(String username) {
            // Length is checked before the characters, so ab! reports too short rather than bad
            // characters; the empty string is too short as well.
            if (username.length() < MIN_LENGTH) {
                return ValidationResult.invalid(R.string.validation_username_short);
            }
            if (username.length() > MAX_LENGTH) {
                return ValidationResult.invalid(R.string.validation_username_long);
            }
            // matches needs the whole text to fit the pattern, so kite_1 passes while kite-1 and
            // Kite fail.
            if (!username.matches("[a-z0-9_]+")) {
                return ValidationResult.invalid(R.string.validation_username_characters);
            }
            return ValidationResult.VALID;
        }
    }

    /**
     * Anything but blank.
     */
    public static class FullNameValidator implements Validator {
        @Override
        public ValidationResult validate(String name) {
            // trim makes text of only spaces count as blank: three spaces fail, a single letter
            // passes.
            if (name.trim().length() == 0) {
                return ValidationResult.invalid(R.string.validation_full_name_empty);
            }
            return ValidationResult.VALID;
        }
    }

    public static class EmailValidator implements Validator {
        @Override
        public ValidationResult validate(String email) {
            // The whole text must match the platform's e-mail pattern; a match of only part of it
            // is not enough.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                return ValidationResult.invalid(R.string.validation_email_invalid);
            }
            return ValidationResult.VALID;
        }
    }

    /**
     * At least MIN_LENGTH characters.
     */
    public static class PasswordValidator implements Validator {
        private static final int MIN_LENGTH = 6;

        @Override
        public ValidationResult validate(String password) {
            // Counts characters only: abc12 fails and abc123 passes.
            if (password.length() < MIN_LENGTH) {
                return ValidationResult.invalid(R.string.validation_password_short);
            }
            return ValidationResult.VALID;
        }
    }
}
