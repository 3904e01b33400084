/*
 * Static helper for string equality that tolerates null on either side.
 */
package br.com.quaneren.posmp_api;

public class Formats {

    /**
     * Null-safe comparison: two nulls are equal.
     */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
