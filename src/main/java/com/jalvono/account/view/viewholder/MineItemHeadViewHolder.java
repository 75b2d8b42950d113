/*
 * Binds the header row of the mine screen from a User. It shows the portrait, the display name and
 * an "ID：" label, and a tap on the row opens the personal info route through ARouter.
 */
package com.jalvono.account.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.account.R;
import com.jalvono.account.databinding.ItemMineHeadBinding;
import com.jalvono.database.model.User;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.utils.StringUtils;
import com.alibaba.android.arouter.launcher.ARouter;

public class MineItemHeadViewHolder extends BaseRecyclerViewHolder<User, ItemMineHeadBinding> {

    public MineItemHeadViewHolder(Context mContext, LayoutInflater mInflater, ViewGroup parent) {
        super(mContext, mInflater, R.layout.item_mine_head, parent);
    }

    @Override
    public void onBindData(User model, int position) {
        // model must be non-null, because each of the three bindings dereferences it.
        ImageLoader.getInstance().loadImage(mBinding.headImg, model.getPortrait());
        mBinding.nickNameTxt.setText(StringUtils.convertNullString(model.getNameOrNickName()));
        // The label is the fixed prefix "ID：" followed by the converted ID value.
        mBinding.yaidTxt.setText("ID：" + StringUtils.convertNullString(model.getYaid()));
        // 设置点击事件
        mBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's context is passed to navigation, so the route starts from the
                // screen that hosts the list.
                ARouter.getInstance().build("/baseLib/personal_info").navigation(mContext);
            }
        });
    }
}
