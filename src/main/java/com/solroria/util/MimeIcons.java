/*
 * Maps MIME types to drawable ids in a static map; registering a type again replaces its id.
 */
package com.solroria.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Drawables shown for MIME types.
 */
final public class MimeIcons {

    private static final Map<String, Integer> icons = new HashMap<>();

    public static void register(String mimeType, int drawable) {
        icons.put(mimeType, drawable);
    }

    public static int get(String mimeType) {
        // An unregistered type gives null, and unboxing it throws NullPointerException.
        return icons.get(mimeType);
    }
}
