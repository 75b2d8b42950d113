/*
 * Shows the connected Wi-Fi name and a password field, and returns both to the caller as "ssid"
 * and "pwd" extras with RESULT_OK, the keys the test fragment's onActivityResult reads. When no
 * Wi-Fi is connected it shows a tips dialog whose OK button closes the activity instead.
 */
package com.mobile.community.fragment.alinkiot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.ciotrobot.CIOTTipsDialog;

//阿里IOT wifi设置
public class AlinkIotWifiSettingFragment extends BaseNewFragment implements View.OnClickListener {

    private TextView mWifiNameTxt;
    private PhoneNumEditText mPwdTxt;
    private Button mSendBtn;
    private CIOTTipsDialog mCIOTTipsDialog;

    public static AlinkIotWifiSettingFragment newInstance() {
        AlinkIotWifiSettingFragment alinkIotWifiSettingFragment = new AlinkIotWifiSettingFragment();

        return alinkIotWifiSettingFragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_alinkiot_wifi_setting;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText("WIFI设置");
        titleHeadLayout.hideRighLayout();
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back also returns RESULT_OK with the current fields, so the caller starts
                // provisioning just as if send had been pressed.
                setResult();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mWifiNameTxt = (TextView) getView(R.id.wifi_name_txt);
        mPwdTxt = (PhoneNumEditText) getView(R.id.wifi_pwd_et);
        mSendBtn = (Button) getView(R.id.send_btn);
        mSendBtn.setOnClickListener(this);

        if (NetworkUtils.isWIFIConnection(getActivity())) {
            String wifiName = NetworkUtils.getCurrentWifiSSID(getActivity());
            // Every double quote is removed from the SSID, e.g. a name read as "Home" with quotes
            // shows as Home.
            mWifiNameTxt.setText(wifiName.replace("\"", ""));
        } else {
            showCIOTTipsDialog();
        }
    }

    private void showCIOTTipsDialog() {
        // The dialog is built once and reused; a call while it is already showing does nothing.
        if (mCIOTTipsDialog == null) {
            mCIOTTipsDialog = new CIOTTipsDialog(getActivity(), R.string.ciot_no_wifi_tips, 0);
            mCIOTTipsDialog.setOnOkClickListener(new CIOTTipsDialog.OnOkClickListener() {
                @Override
                public void onOkClick() {
                    getActivity().finish();
                }
            });
        }

        if (!mCIOTTipsDialog.isShowing()) {
            mCIOTTipsDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_btn) {
            setResult();
        }
    }

    /**
     * Both values are trimmed, so an empty password field sends an empty string; the activity
     * finishes right after setting the result.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("ssid", mWifiNameTxt.getText().toString().trim());
        intent.putExtra("pwd", mPwdTxt.getText().toString().trim());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
