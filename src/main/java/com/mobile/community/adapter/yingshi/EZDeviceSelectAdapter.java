/*
 * Binds each smart device into a recycler row by showing its name and loading its product image
 * into the logo view.
 */
package com.mobile.community.adapter.yingshi;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.github.zeng1990java.commonadapter.CommonRecyclerAdapter;
import com.github.zeng1990java.commonadapter.ViewBinder;
import com.github.zeng1990java.commonadapter.ViewHolder;
import com.mobile.community.bean.yingshi.EZSmartDevice;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

public class EZDeviceSelectAdapter extends CommonRecyclerAdapter<EZSmartDevice.SmartDevice> {
    public EZDeviceSelectAdapter(Context context) {
        super(context, R.layout.item_ez_device_select);
    }

    @Override
    public void bindData(ViewHolder holder, EZSmartDevice.SmartDevice data, int position) {
        ViewBinder binder = holder.viewBinder();
        ImageView logoImg = binder.getView(R.id.logo_img);
        TextView nameTxt = binder.getView(R.id.name_txt);
        nameTxt.setText(StringUtils.toStringNull(data.getName()));
        // The product image address goes straight to the shared loader with the same rectangle
        // options the device list uses. A row therefore shows whatever the loader produces for
        // that address.
        YjlImageLoader.getInstance().displayImage(data.getProductImg(),logoImg
                , YjlImageLoaderOption.createRectangleDisplayImageOptions());
    }
}
