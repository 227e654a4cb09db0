/*
 * Static text helpers: an emptiness test, a comma join, relative-time labels in four styles,
 * word-boundary truncation, query-string parsing and a display width that counts CJK characters as
 * two cells. Each time label measures against System.currentTimeMillis() at the moment of the
 * call. It takes its wording from string resources, some filled through Phrase templates with a
 * "count" key.
 */
package com.zennevik.kites.helpers;

import android.content.res.Resources;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.zennevik.kites.R;
import com.squareup.phrase.Phrase;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * helper class for string operations
 */
public class StringUtil {
    public static boolean isEmpty(String str) {
        // Only null and "" count as empty. A string of spaces does not.
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }


    public static String join(Collection<String> values) {
        String[] strings = values.toArray(new String[values.size()]);

        // An empty collection returns early. A null collection throws at values.size() above.
        if (strings.length == 0) {
            return "";
        }

        StringBuilder values_str = new StringBuilder();
        for (String string : strings) {
            // Null and empty entries are skipped, so ["a", "", null, "b"] gives "a,b".
            if (string != null && string.length() > 0) {
                values_str.append(string).append(",");
            }
        }
        // Removes the trailing comma left by the loop, if any entry was kept.
        if (values_str.length() > 0) values_str.deleteCharAt(values_str.length() - 1);
        // trim strips whitespace only from the two ends of the joined result, not around each
        // comma.
        return values_str.toString().trim();
    }

    /**
     * milis is epoch milliseconds. seconds, minutes and hours all hold the same elapsed span in
     * milliseconds, and each tier divides it by its own unit.
     */
    public static String getRelativeTime(Resources resources, long milis) {
        long now = System.currentTimeMillis();
        long seconds = now - milis;
        long minutes = now - milis;
        long hours = now - milis;
        long days = now - milis;

        StringBuilder time_str = new StringBuilder();

        // A timestamp in the future shows as "0" with the seconds suffix.
        if (seconds < 0) {
            time_str.append("0").append(resources.getString(R.string.time_ago_seconds));
        } else if (seconds < DateUtils.MINUTE_IN_MILLIS) {
            // 45000 ms elapsed gives 45 with the seconds suffix.
            time_str.append(seconds / DateUtils.SECOND_IN_MILLIS).append(resources.getString(R.string.time_ago_seconds));
        } else if (minutes < DateUtils.HOUR_IN_MILLIS) {
            time_str.append(minutes / DateUtils.MINUTE_IN_MILLIS).append(resources.getString(R.string.time_ago_minutes));
        } else if (hours < DateUtils.DAY_IN_MILLIS) {
            time_str.append(hours / DateUtils.HOUR_IN_MILLIS).append(resources.getString(R.string.time_ago_hours));
        } else {
            Time time = new Time();
            time.set(milis);
            // Julian day numbers taken with each moment's own gmtoff count local calendar days,
            // not 24-hour spans. At 01:00, a timestamp from 23:00 two days earlier is 26 hours old
            // but gives 2 days.
            int JulianDayCommit = Time.getJulianDay(milis, time.gmtoff);

            Time time_now = new Time();
            time_now.set(now);
            int JulianDayNow = Time.getJulianDay(now, time_now.gmtoff);

            // For days
            days = JulianDayCommit - JulianDayNow;
            int total_days = Math.abs((int) days);

            // Tiers use elapsed time, and counts use calendar days. For example, 20 days gives 20
            // / 7 = 2 weeks, and 400 days gives 400 / 365 = 1 year.
            if (seconds < DateUtils.WEEK_IN_MILLIS) {
                time_str.append(total_days).append(resources.getString(R.string.time_ago_days));
            } else if (seconds < DateUtils.YEAR_IN_MILLIS) {
                time_str.append(total_days / 7).append(resources.getString(R.string.time_ago_weeks));
            } else {
                time_str.append(total_days / 365).append(resources.getString(R.string.time_ago_years));
            }
        }

        return time_str.toString();
    }

    // Add "(5) days ago"
    public static String getRelativeTimeWithDays(Resources resources, long milis) {
        // Measures elapsed time from now and picks the first tier that fits, with counts rounded
        // down.
        long now = System.currentTimeMillis();
        long time_ago = now - milis;

        // Future timestamps also land here, because their negative span is below two minutes.
        if (time_ago < 2 * DateUtils.MINUTE_IN_MILLIS) {
            return resources.getString(R.string.timestamp_few_seconds_ago);
        }

        if (time_ago < DateUtils.HOUR_IN_MILLIS) {
            // 150 seconds gives a count of 2, and 59 min 59 s gives 59.
            return Phrase.from(resources, R.string.timestamp_minutes_ago).put("count", String.valueOf(time_ago / DateUtils.MINUTE_IN_MILLIS)).format().toString();
        }

        if (time_ago < DateUtils.DAY_IN_MILLIS) {
            return Phrase.from(resources, R.string.timestamp_hours_ago).put("count", String.valueOf(time_ago / DateUtils.HOUR_IN_MILLIS)).format().toString();
        }

        if (time_ago < DateUtils.WEEK_IN_MILLIS) {
            return Phrase.from(resources, R.string.timestamp_days_ago).put("count", String.valueOf(time_ago / DateUtils.DAY_IN_MILLIS)).format().toString();
        }

        // Anything a week or older shows as a medium-length date in the default locale.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(milis));
    }

    // Add "(5) hours ago"
    public static String getRelativeTimeShort(Resources resources, long milis) {
        // Uses the same tiers as getRelativeTimeWithDays without the day tier, so anything a day
        // or older falls through to a date.
        long now = System.currentTimeMillis();
        long time_ago = now - milis;

        if (time_ago < 2 * DateUtils.MINUTE_IN_MILLIS) {
            return resources.getString(R.string.timestamp_few_seconds_ago);
        }

        if (time_ago < DateUtils.HOUR_IN_MILLIS) {
            return Phrase.from(resources, R.string.timestamp_minutes_ago_short).put("count", String.valueOf(time_ago / DateUtils.MINUTE_IN_MILLIS)).format().toString();
        }

        if (time_ago < DateUtils.DAY_IN_MILLIS) {
            return Phrase.from(resources, R.string.timestamp_hours_ago_short).put("count", String.valueOf(time_ago / DateUtils.HOUR_IN_MILLIS)).format().toString();
        }

        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(milis));
    }



    // Add "(5) hours ago"
    public static String getRelativeTimeWithDateTime(Resources resources, long milis) {
        // Uses the same tiers as getRelativeTimeShort, but falls back to a short date followed by
        // a short time.
        long now = System.currentTimeMillis();
        long time_ago = now - milis;

        if (time_ago < 2 * DateUtils.MINUTE_IN_MILLIS) {
            return resources.getString(R.string.timestamp_few_seconds_ago);
        }

        if (time_ago < DateUtils.HOUR_IN_MILLIS) {
            return Phrase.from(resources, R.string.timestamp_minutes_ago_short).put("count", String.valueOf(time_ago / DateUtils.MINUTE_IN_MILLIS)).format().toString();
        }

        if (time_ago < DateUtils.DAY_IN_MILLIS) {
            return Phrase.from(resources, R.string.timestamp_hours_ago_short).put("count", String.valueOf(time_ago / DateUtils.HOUR_IN_MILLIS)).format().toString();
        }

        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(milis));
    }

    public static String ellipsize(String text, int max) {
        // A text of exactly max characters is also cut. A max below 3 makes the insert index
        // negative, and the insert throws.
        if (text != null && text.length() >= max) {
            StringBuilder cropped = new StringBuilder(text);

            int lastSpace = max - 3;
            // The scan starts at max - 3 so the ellipsis fits within max. It stops before index 0,
            // and when no space is found the cut falls at max - 3.
            for (int i = max - 3; i > 0; i--) {
                if (cropped.charAt(i) == ' ') {
                    lastSpace = i;
                    break;
                }
            }
            // The ellipsis goes in front of the space, so the space is dropped. With "hello world
            // foo" and max 10, the space at 5 is found and the result is "hello...".
            text = cropped.insert(lastSpace, "...").substring(0, lastSpace + 3);
        }
        return text;
    }

    /**
     * Treats the whole argument as key=value pairs joined by '&': "a=1&b=x%20y" gives {a=1, b=x
     * y}. Each pair splits at its first '=', and a repeated key keeps the last value. A pair
     * without '=' gives its key an empty value, and empty pairs are skipped.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> query_pairs = new HashMap<String, String>();

        // A null argument throws here. A leading "?" is not stripped, so "?a=1" yields the key
        // "?a".
        String[] pairs = url.split("&");
        for (String pair : pairs) {
            if (pair.length() == 0) continue;
            if (pair.indexOf("=") < 0) pair += "=";
            try {
                int idx = pair.indexOf("=");
                // URLDecoder also turns '+' into a space. A malformed % escape throws
                // IllegalArgumentException, which this catch does not handle.
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return query_pairs;
    }


    /**
     * Returns the display width of the text in cells, counting wide (CJK)
     * characters as two cells. Returns 0 for a null or empty string.
     */
    public static int displayWidth(String text) {
        int len = 0;
        if (text != null && (!text.equals(""))) {
            char[] ch = text.toCharArray();
            for (char c : ch) {
                // Two Latin letters followed by one Han ideograph give 1 + 1 + 2 = 4.
                len += isWideChar(c) ? 2 : 1;
            }
        }
        return len;
    }

    // CJK Ranges
    private static boolean isWideChar(char c) {
        // Inclusive unless otherwise specified
        return (c >= 0x1100 && c <= 0x115F) || // Hangul Jamo init. consonants
                c == 0x2329 || c == 0x232A || // angle brackets
                (c >= 0x2E80 && c <= 0xA4CF && c != 0x303F) || // CJK...Yi ideograms
                (c >= 0xAC00 && c <= 0xD7A3) || // Hangul syllables
                (c >= 0xF900 && c <= 0xFAFF) || // CJK Compat ideographs
                (c >= 0xFE10 && c <= 0xFE19) || // Vertical forms
                (c >= 0xFE30 && c <= 0xFE6F) || // CJK compat forms, small variants
                (c >= 0xFF00 && c <= 0xFF60) || // Fullwidth forms
                (c >= 0xFFE0 && c <= 0xFFE6) || // Fullwidth signs
                (c >= 0x20000 && c <= 0x2FFFD) || // CJK Ext B, C, D
                (c >= 0x30000 && c <= 0x3FFFD)
                ;
    }

    // Index of the character at which the display width reaches 140 cells,
    // or the length of the text if it stays below that width.
    public static int indexWithinWidth(String text) {
        // A null text throws at text.length() below, and an empty text returns 0.
        int i = 0;
        int len = 0;
        for (i = 0; i < text.length(); i++) {
            len += isWideChar(text.charAt(i)) ? 2 : 1;

            // After 70 wide characters the width reaches 140 at index 69, so the method returns
            // 69. For 140 narrow characters it returns 139.
            if (len >= 140)
                break;
        }

        return i;
    }
}
