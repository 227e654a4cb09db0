package com.zennevik.kites.tasks;

import android.os.AsyncTask;
import android.telephony.SmsManager;

/**
 * Sends a text message through the default SmsManager to each of the given
 * phone numbers, prefixing a number with "+" where it has none.
 */
public class SendSmsTask extends
  AsyncTask<Void, Void, Boolean> {
    /**
     * Set once in the constructor and never changed.
     */
    private String message;
    private String[] phoneNumbers;

    private final SmsManager smsManager;

    private SendSmsTask$Listener listener;

    @Override
    protected Boolean doInBackground(final Void... params) {
        // phoneNumbers must not be null. Null entries are skipped, and the "+" prefix goes on the
        // loop variable only, so the caller's array is left unchanged.
        for (String number : phoneNumbers) {
            if (number != null) {
                if (!number.startsWith("+")) {
                    number = "+" + number;
                }

                // No sent or delivered intents are passed, so whether a message was actually sent
                // is never observed.
                smsManager.sendTextMessage(
                        number, // destination
                        null,   // default SMSC
                        message,
                        null,   // sent intent
                        null);  // delivered intent
            }
        }

        // Returns true even for an empty array.
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (null != listener) {
            success.booleanValue();
        }
    }

    /**
     * @param phoneNumbers The phone numbers to send the SMS to; null entries are skipped.
     * @param message The text of the SMS.
     */
    public SendSmsTask(String[] phoneNumbers, String message) {
        this.message = message;
        this.phoneNumbers = phoneNumbers;

        this.listener = null;

        smsManager = SmsManager.getDefault();
    }
}
