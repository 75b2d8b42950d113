/*
 * Collects a camera UID and password, either typed or with the UID filled in from a QR scanner
 * result. Once both fields pass a non-empty check, it shows a reset reminder whose button opens
 * the camera Wi-Fi setup activity with type 7. It registers with DataChangeListenerMgr when its
 * views are built and unregisters in onDestroyView, so while its view exists a TC_ADD_CAMERA
 * broadcast finishes the hosting activity.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.tc.activity.TCCameraWifiActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.zxing.scanning.CaptureActivity;

/**
 * Screen where the camera UID and password are typed or filled from a QR scan. It closes itself
 * when key TC_ADD_CAMERA is broadcast.
 */
public class TCAddCameraFragemet extends BaseNewFragment implements View.OnClickListener, OnDataChangeListener {


    private EditText mUIDEt;
    private EditText mPwdEt;
    private Button mNextBtn;
    private Dialog mDialog;

    /**
     * Request code passed when starting the QR scanner; onActivityResult accepts a result only
     * when it carries this code together with RESULT_OK.
     */
    private static final int TC_REQUEST_CODE = 99;

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);

    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Paired with removeListener in onDestroyView, so the registration lasts exactly as long
        // as this fragment's view.
        DataChangeListenerMgr.getInstance().addListener(this);
        mUIDEt = getView(R.id.tc_uid_et);
        mPwdEt = getView(R.id.tc_pwd_et);
        mNextBtn = getView(R.id.tc_send_btn);
        mNextBtn.setOnClickListener(this);
        getView(R.id.qrcode_img).setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tc_add_camera;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataChangeListenerMgr.getInstance().removeListener(this);
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tc_send_btn) {
            if (checkInput())
                showTipsDialog();
        } else if (viewId == R.id.qrcode_img) {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            intent.putExtra("isTC", true);
            // Started through the hosting activity, with the extra isTC set to true for the
            // scanner.
            getActivity().startActivityForResult(intent, TC_REQUEST_CODE);
        }
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    private void showTipsDialog() {
        // The dialog is built once and reused; the isShowing check below keeps repeated taps on
        // the send button from showing it twice.
        if (mDialog == null)
            mDialog = ResultDialog.createTitleDialogSingleButton(getActivity(), "提醒:请顶住摄像头底部的RESET按钮10秒，重新设置", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // Type 7 is passed as is; the LAN list fragment uses the same 7 as its default
                    // DEVICE_TYPE.
                    TCCameraWifiActivity.startActivity(getActivity(), 7);
                }
            });
        if (!mDialog.isShowing())
            mDialog.show();
    }


    /**
     * Both fields are trimmed before the check, so whitespace-only input counts as empty. The UID
     * is checked first, so only one toast appears: with both fields blank, only the UID prompt
     * shows and the password is not checked.
     */
    boolean checkInput() {
        if (TextUtils.isEmpty(mUIDEt.getText().toString().trim())) {
            toast(" 请输入UID");
            return false;
        } else if (TextUtils.isEmpty(mPwdEt.getText().toString().trim())) {
            toast(" 请输入密码");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDataChange(int key, Object... values) {
        // TC_ADD_CAMERA is the key the LAN list fragment broadcasts after a successful add, so this
        // screen closes as well.
        if (key == TC_ADD_CAMERA) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code leaves both fields untouched.
        if (requestCode == TC_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String mBindCode = data.getStringExtra("uid");//解析二维码获取
            mUIDEt.setText(StringUtils.toStringNull(mBindCode));
            // Focus moves to the password because the UID has just been filled.
            mPwdEt.requestFocus();
        }
    }
}
