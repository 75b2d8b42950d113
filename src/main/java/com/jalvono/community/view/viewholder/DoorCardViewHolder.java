/*
 * Binds a door card row. The function's params JSON decides whether the visitor authorization text
 * shows. The root layout and the open-door text both send the function to the configurable click
 * action through the single-click aspect. The visitor text opens one of two routed pages, chosen
 * by the function's link page code.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemDoorCardBinding;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 开关门禁
 * ViewHolder
 *
 */
public class DoorCardViewHolder extends BaseRecyclerViewHolder<ConfigFunction, ItemDoorCardBinding> {

    public DoorCardViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(context, inflater, R.layout.item_door_card, parent);
    }

    @Override
    public void onBindData(final ConfigFunction configFunction, int position) {
        // Starts hidden, so missing, null or unparsable params leave the visitor text hidden.
        boolean isShowVisitor = false;
        try {
            Gson gson = new Gson();
            // 将参数解析为 Map
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            // Gson returns null for null or empty input, hence the null check below; malformed
            // JSON throws JsonSyntaxException, which is only logged.
            Map<String, String> param = gson.fromJson(configFunction.getParams(), type);
            if (param != null) {
                // key2标识着是否展示访客授权
                if (!TextUtils.isEmpty(param.get("key2")) && "1".equals(param.get("key2"))) {
                    isShowVisitor = true;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Set in both cases because rows are recycled; otherwise a row could keep the visible text
        // from the function it showed before.
        mBinding.visitorAuthTxt.setVisibility(isShowVisitor ? View.VISIBLE : View.GONE);

        mBinding.rootLayout.setOnClickListener(new DoorCardViewHolder$2(this, configFunction));

        mBinding.openDoorTxt.setOnClickListener(new DoorCardViewHolder$3(this, configFunction));

        mBinding.visitorAuthTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkCode = configFunction.getLinkPageCode();
                // A link code other than these two makes the tap do nothing.
                if ("T11100".equals(linkCode)) {
                    ARouter.getInstance().build("/baseLib/ble_visitor_auth").navigation(mContext);
                } else if ("T11400".equals(linkCode)) {
                    ARouter.getInstance().build("/baseLib/ajb_doorcard").navigation(mContext);
                }
            }
        });
    }
}
