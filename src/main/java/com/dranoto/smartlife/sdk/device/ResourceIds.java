/*
 * Looks up the host package's resource ids by name at runtime. It uses getIdentifier for strings,
 * drawables and view ids, and reflection on R$styleable for styleable entries. Without a context
 * every lookup returns 0 or null.
 */
package com.dranoto.smartlife.sdk.device;

import android.content.Context;

import java.lang.reflect.Field;

public final class ResourceIds {

    public static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context;
        }
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, the same value given
     * for a missing context.
     */
    public static int getStringId(String name) {
        return appContext == null ? 0 : appContext.getResources()
                .getIdentifier(name, "string", appContext.getPackageName());
    }

    public static int getDrawableId(String name) {
        return appContext == null ? 0 : appContext.getResources()
                .getIdentifier(name, "drawable", appContext.getPackageName());
    }

    public static int getViewId(String name) {
        return appContext == null ? 0 : appContext.getResources()
                .getIdentifier(name, "id", appContext.getPackageName());
    }

    // reads a field of the host app's R.styleable class by name
    public static final int[] getStyleableArray(String name) {
        // Any failure, such as a missing class or field or a field that is not an int array, is
        // swallowed and leaves null.
        int[] result = null;
        try {
            if (appContext == null)
                return null;
            Class<?> rStyleable =
                    Class.forName(appContext.getPackageName() + ".R$styleable");
            Field field = rStyleable.getDeclaredField(name);
            result = (int[]) field.get(null);
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static final int getStyleableInt(String name) {
        int result = 0;
        try {
            if (appContext == null)
                return 0;

            Class<?> rStyleable =
                    Class.forName(appContext.getPackageName() + ".R$styleable");
            Field field = rStyleable.getDeclaredField(name);
            // Unboxes the static field. A field holding an int array, or an absent field, ends in
            // the catch and returns 0.
            result = (Integer) field.get(null);
        } catch (Throwable ignored) {
        }
        return result;
    }
}
