/*
 * Treats a null string and an empty string alike as empty.
 */
package com.solroria.util;

final public class Strings {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
