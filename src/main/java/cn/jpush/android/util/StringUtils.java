/*
 * Null-tolerant string checks and a normalization for identifiers.
 */
package cn.jpush.android.util;

import java.util.Locale;

public final class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean equals(String first, String second) {
        // Two nulls are equal.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Unlike the two methods above, this throws on null; Locale.ENGLISH keeps the lowercasing
     * independent of the device locale.
     */
    public static String normalize(String uuid) {
        return uuid.trim().toLowerCase(Locale.ENGLISH);
    }
}
