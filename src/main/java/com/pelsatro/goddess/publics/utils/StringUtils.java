/*
 * Null-safe checks for empty and blank text.
 */
package com.pelsatro.goddess.publics.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Null, empty or only white space.
     */
    public static boolean isBlank(CharSequence text) {
        // trim strips only characters up to U+0020, so "  \t" is blank but a string holding just a
        // no-break space is not.
        return text == null || text.toString().trim().length() == 0;
    }
}
