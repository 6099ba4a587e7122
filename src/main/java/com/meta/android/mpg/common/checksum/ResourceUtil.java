/*
 * Looks up resources by name and type in the context's own package.
 */
package com.meta.android.mpg.common.checksum;

import android.content.Context;

/**
 * 按名称在应用包中查找资源
 */
public final class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static String getString(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }

    /**
     * getIdentifier returns 0 when no such resource exists; getString then throws, because 0 is
     * not a valid resource id.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
