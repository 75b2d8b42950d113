/*
 * STAND-IN for android.databinding.adapters.ImageViewBindingAdapter of the data-binding adapters
 * library (not served): the setter the bindings call.
 */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
