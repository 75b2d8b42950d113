/*
 * Fills the lock-user row layout from an IOT lock user. The user id is shown as the name and the
 * raw user-type value as the unlock-method text.
 */
package com.mobile.community.adapter.yingshi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.alinkiot.IOTLockUser;
import com.mobile.community.utils.StringUtils;

public class YTSmartLockUserAdapter extends YJLArrayAdapter<IOTLockUser> {

    public YTSmartLockUserAdapter(Context context) {
        super(context,null, R.layout.item_ez_smart_lock_user);
    }

    @Override
    public void bindItemData(View contentView, IOTLockUser data, ViewHolder holder) {
        TextView usernameTxt = holder.getView(R.id.username_txt);
        TextView opentypeTxt = holder.getView(R.id.open_type_txt);
        TextView manUserTxt = holder.getView(R.id.main_user_txt);
        // getDataString() must be non-null, because both texts are read from it.
        usernameTxt.setText(StringUtils.toStringNull(data.getDataString().getUserId()));
        opentypeTxt.setText(StringUtils.toStringNull(data.getDataString().getUserType()));
    }


}
