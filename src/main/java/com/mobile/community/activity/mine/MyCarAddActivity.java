/*
 * Shows MyCarAddFragment in the shared container layout, and ARouter can also open it by
 * "/baseLib/my_car_add". start puts a MyCarInfo under CARINFO_EXTRA, and
 * AndroidUtils.intentToFragmentArguments turns the launching Intent into the fragment's arguments.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.activity.MyCarInfo;
import com.mobile.community.fragment.mine.MyCarAddFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/my_car_add")
public class MyCarAddActivity extends BaseFragmentActivity {
    private MyCarAddFragment myCarAddFragment = null;

    /**
     * 添加车辆的成功事件消息
     */
    public static final String EVENT_SUCCESS_MSG = "add_success";

    /**
     * 传递给车辆信息
     */
    public static final String CARINFO_EXTRA = "carinfo";

    /**
     * carInfo travels as an Intent extra, so MyCarInfo has to be Serializable or Parcelable for
     * putExtra to accept it.
     */
    public static void start(Context context, MyCarInfo carInfo) {
        Intent intent = new Intent(context, MyCarAddActivity.class);
        intent.putExtra(CARINFO_EXTRA, carInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        myCarAddFragment = MyCarAddFragment.newInstance();
        myCarAddFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, myCarAddFragment).commit();
    }
}
