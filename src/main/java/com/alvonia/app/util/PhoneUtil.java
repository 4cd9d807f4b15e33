/*
 * Checks whether a whole string is exactly eleven digits starting with 1, as in "13800000000".
 */
package com.alvonia.app.util;

import java.util.regex.Pattern;

public class PhoneUtil {
    public static final Pattern PHONE_PATTERN = Pattern.compile("^1[0-9]{10}");

    public static boolean isPhoneNumber(String number) {
        return PHONE_PATTERN.matcher(number).matches();
    }
}
