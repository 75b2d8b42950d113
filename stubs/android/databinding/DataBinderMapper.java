/*
 * STAND-IN for android.databinding.DataBinderMapper of the Android data-binding runtime
 * (com.android.databinding:library, not served): the V1 mapper base that DataBinderMapperImpl
 * extends.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}
