package com.solroria.util;

import android.content.Context;
import android.util.TypedValue;

final public class Themes {

    /**
     * The resource id that the theme gives the attribute; 0 for a raw value or a missing one.
     */
    public static int resolveResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
