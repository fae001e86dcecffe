/*
 * Holds the bundle key under which GoProDialogFragment reads an optional message resource id; the
 * static initializer creates the only instance.
 */
package com.solroria.opus1;

final public class ArgumentKeys {

    public static ArgumentKeys instance = null;

    static {
        new ArgumentKeys();
    }

    private ArgumentKeys() {
        instance = this;
    }

    private static final String messageResourceIdKey = "message_resource_id";
    public static String getMessageResourceIdKey() {
        return messageResourceIdKey;
    }
}
