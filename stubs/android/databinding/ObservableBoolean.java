/*
 * STAND-IN for android.databinding.ObservableBoolean of the Android data-binding runtime
 * (com.android.databinding:library, not served).
 */
package android.databinding;

import java.io.Serializable;

/**
 * This class is only Serializable here; the runtime class is also Parcelable.
 */
public class ObservableBoolean extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
