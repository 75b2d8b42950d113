/*
 * STAND-IN for android.databinding.adapters.ListenerUtil of the data-binding adapters library
 * (com.android.databinding:adapters, not served): remembers the listener last set on a view
 * under a key.
 */
package android.databinding.adapters;

import android.view.View;

public class ListenerUtil {

    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        final T oldValue = (T) view.getTag(listenerResourceId);
        view.setTag(listenerResourceId, listener);
        return oldValue;
    }
}
