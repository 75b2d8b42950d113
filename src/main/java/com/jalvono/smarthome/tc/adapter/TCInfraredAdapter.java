/*
 * Shows each infrared Remote as a logo and a name in a device-select row; the two constructors
 * differ only in whether an initial list is passed.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.smarthome.utils.TCDevicesImageUrl;
import com.github.zeng1990java.commonadapter.CommonRecyclerAdapter;
import com.github.zeng1990java.commonadapter.ViewBinder;
import com.github.zeng1990java.commonadapter.ViewHolder;
import com.mobile.community.utils.StringUtils;
import com.brirolor.areasdk.sdk.bean.Remote;

import java.util.List;

/**
 * Recycler adapter for remotes. Its layout and view ids come from com.jalvono.base.R, not the app's
 * own R.
 */
public class TCInfraredAdapter extends CommonRecyclerAdapter<Remote> {
    public TCInfraredAdapter(Context context) {
        super(context, R.layout.item_ez_device_select);
    }

    public TCInfraredAdapter(Context context, List<Remote> remotes) {
        super(context, R.layout.item_ez_device_select, remotes);
    }

    @Override
    public void bindData(ViewHolder holder, Remote remote, int position) {
        // Views come from the holder's ViewBinder, using ids that match the layout passed to the
        // constructors.
        ViewBinder viewBinder = holder.viewBinder();
        final ImageView deviceLogoImg = viewBinder.getView(R.id.logo_img);
        final TextView deviceNameTxt = viewBinder.getView(R.id.name_txt);
        deviceNameTxt.setText(StringUtils.toStringNull(remote.getName()));
        // The icon comes from the same image lookup the other device adapters use, keyed by the
        // remote's device type as a string, e.g. type 7 gives "7".
        deviceLogoImg.setImageResource(TCDevicesImageUrl.getInstance().getDeviceImageUrl("" + remote.getDevType()));
    }
}
