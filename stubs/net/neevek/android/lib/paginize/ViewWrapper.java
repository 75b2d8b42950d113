/*
 * inflate finds the layout, and the view id for each annotated field, by resource name, and walks
 * superclass fields up to Object; a class without PageLayoutName throws NullPointerException.
 */
package net.neevek.android.lib.paginize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import net.neevek.android.lib.paginize.annotation.InjectViewByName;
import net.neevek.android.lib.paginize.annotation.PageLayoutName;

import java.lang.reflect.Field;

/**
 * Stand-in for the Paginize page library: a view inflated from the layout its class names with
 * PageLayoutName, whose InjectViewByName fields are filled with the views of those ids.
 */
public class ViewWrapper {
    public View rootView;

    public ViewWrapper(Context context) {
        rootView = inflate(context, this);
    }

    static View inflate(Context context, Object owner) {
        PageLayoutName layout = owner.getClass().getAnnotation(PageLayoutName.class);
        int layoutId = context.getResources().getIdentifier(layout.value(), "layout", context.getPackageName());
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        for (Class<?> type = owner.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                InjectViewByName inject = field.getAnnotation(InjectViewByName.class);
                if (inject == null) {
                    continue;
                }
                int id = context.getResources().getIdentifier(inject.value(), "id", context.getPackageName());
                field.setAccessible(true);
                try {
                    field.set(owner, root.findViewById(id));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return root;
    }
}
