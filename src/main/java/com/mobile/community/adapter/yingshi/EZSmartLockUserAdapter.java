/*
 * Fills one lock-user row with the user name, the unlock methods the user has enrolled, and
 * whether the user is the main user or an ordinary one.
 */
package com.mobile.community.adapter.yingshi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.yingshi.EZLockUser;
import com.mobile.community.utils.StringUtils;

public class EZSmartLockUserAdapter extends YJLArrayAdapter<EZLockUser> {

    public EZSmartLockUserAdapter(Context context) {
        super(context,null, R.layout.item_ez_smart_lock_user);
    }

    @Override
    public void bindItemData(View contentView, EZLockUser data, ViewHolder holder) {
        TextView usernameTxt = holder.getView(R.id.username_txt);
        TextView opentypeTxt = holder.getView(R.id.open_type_txt);
        TextView manUserTxt = holder.getView(R.id.main_user_txt);
        usernameTxt.setText(StringUtils.toStringNull(data.getLockUserName()));
        // Methods are joined with 、 in a fixed order: fingerprint, card, password. Each is added
        // only when its count is above zero, and a separator goes in only after an earlier entry.
        // Counts 2, 0, 1 give 指纹、密码, and all zero gives an empty string.
        StringBuilder openTypeBuilder = new StringBuilder();
        if (data.getFingerCount() >0) {
            openTypeBuilder.append("指纹");
        }
        if (data.getCardCount() >0) {

            if (data.getFingerCount() >0) {
                openTypeBuilder.append("、");
            }
            openTypeBuilder.append("刷卡");
        }
        if (data.getPwdCount() >0) {
            if (data.getFingerCount() >0   || data.getCardCount() >0) {
                openTypeBuilder.append("、");
            }
            openTypeBuilder.append("密码");
        }
        opentypeTxt.setText(openTypeBuilder.toString());
        // Lock type 0 marks the main user; any other value is shown as an ordinary user.
        if (data.getLockType() ==0) {
            manUserTxt.setText("主用户");
        }else {
            manUserTxt.setText("普通用户");
        }
    }


}
