/*
 * Null-safe emptiness check. A string of only whitespace is not empty.
 */
package com.obroro.main.utils;

public class JGeneralUtils {
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.equals("");
    }
}
