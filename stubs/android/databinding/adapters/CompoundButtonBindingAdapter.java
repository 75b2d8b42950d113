/*
 * STAND-IN for android.databinding.adapters.CompoundButtonBindingAdapter of the data-binding
 * adapters library (not served): the setter the bindings call.
 */
package android.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
