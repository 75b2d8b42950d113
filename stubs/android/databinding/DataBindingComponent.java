/*
 * STAND-IN for android.databinding.DataBindingComponent of the Android data-binding runtime
 * (com.android.databinding:library, not served). The generated component interface has no members
 * when no @BindingAdapter is an instance method, as here.
 */
package android.databinding;

public interface DataBindingComponent {
}
