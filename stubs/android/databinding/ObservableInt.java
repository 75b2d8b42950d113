/*
 * STAND-IN for android.databinding.ObservableInt of the Android data-binding runtime
 * (com.android.databinding:library, not served).
 */
package android.databinding;

import java.io.Serializable;

/**
 * This class is only Serializable here; the runtime class is also Parcelable.
 */
public class ObservableInt extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public ObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
