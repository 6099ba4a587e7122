/*
 * Maps null to an empty string and returns every other value unchanged.
 */
package com.meta.android.mpg.common.util;

public final class ValueUtil {

    public static String notNull(String value) {
        return value == null ? "" : value;
    }
}
