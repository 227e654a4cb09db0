/*
 * Turns an Android Address into one display line by joining its non-blank address lines.
 */
package com.zennevik.kites.helpers;

import android.location.Address;

public class AddressUtil {
    /**
     * One line of text for a place: its address lines, trimmed and joined by ", ". For example
     * the lines "1 Main St" and " Springfield" give "1 Main St, Springfield". An address without
     * lines gives "".
     */
    public static String formatAddress(Address address) {
        StringBuilder text = new StringBuilder();
        // getMaxAddressLineIndex is -1 for an address with no lines, so the loop then never runs.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            String line = address.getAddressLine(i);
            if (line != null && line.trim().length() > 0) {
                // The separator goes only before a line that follows a kept one, so skipped blank
                // lines leave no doubled commas.
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(line.trim());
            }
        }
        return text.toString();
    }
}
