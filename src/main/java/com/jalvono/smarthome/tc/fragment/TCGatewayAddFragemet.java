/*
 * Adds a TC gateway to the user's account from its serial number and hardware code, typed in or
 * filled from a scanned QR code. The next button validates both fields and queues a queryTcDevice
 * request on the base class's default queue. The reply decides the path: an online device leads to
 * an addTcDevice request on the same queue, while an offline one hands both values and the model
 * to TCWifiActivity. Replies are told apart by response class in onResponseSuccess; a successful
 * add broadcasts TC_ADD_GATEWAY and closes the screen.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.model.tc.TCDeviceInfoRes;
import com.jalvono.smarthome.model.tc.request.TCAddDevice;
import com.jalvono.smarthome.model.tc.request.TCAddDeviceReq;
import com.jalvono.smarthome.tc.activity.TCGatewayAddActivity;
import com.jalvono.smarthome.tc.activity.TCWifiActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppUtils;
import com.mobile.community.zxing.scanning.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:TC 网关添加
 */

public class TCGatewayAddFragemet extends BaseNewFragment implements View.OnClickListener,OnDataChangeListener {
    private EditText mDeviceNumText;
    private EditText mDeviceCodeText;
    private Button mNextBtn;
    /**
     * Model from the intent; the add request sends it with "01" appended.
     */
    private String mDeviceModel ="";
    /**
     * Request code for the QR scanner, matched in onActivityResult.
     */
    private static final int TC_REQUEST_CODE = 99;
    public TCGatewayAddFragemet() {

    }


    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mDeviceModel = intent.getStringExtra(TCGatewayAddActivity.DEVICE_MODEL);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Registered here and removed in onDestroyView. While registered, a TC_ADD_GATEWAY
        // notification closes this screen.
        DataChangeListenerMgr.getInstance().addListener(this);
        mDeviceNumText = getView(R.id.tc_serial_num_et);
        mDeviceCodeText = getView(R.id.tc_ipc_name_et);
        // Debug builds pre-fill both fields; the second pair of setText calls replaces the first,
        // so only the last values remain.
        if(AppUtils.isDebug()){
            mDeviceNumText.setText("C5171108000009");
            mDeviceCodeText.setText("E949FAFED6E9D28B");
            mDeviceNumText.setText("E1180912000179");
            mDeviceCodeText.setText("6714564456488877066fff51");
        }
        mNextBtn = getView(R.id.tc_send_btn);
        mNextBtn.setOnClickListener(this);
        getView(R.id.qrcode_img).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tc_add_device;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tc_send_btn) {
            if(checkInput()){
                // The query is queued first, then the loading manager is attached, then the queue
                // starts; the follow-up add request is later placed on this same queue.
                addYJLGsonRequest2DefaultQueue(getDeviceInfoRequest());
                setDefaultQueueDialogLoadingManager();
                startDefaultQueueRequests(true);
            }
        } else if (viewId == R.id.qrcode_img) {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            intent.putExtra("isTC", true);
            getActivity().startActivityForResult(intent, TC_REQUEST_CODE);
        }
    }


    /**
     * Both fields are trimmed; the serial number is checked before the hardware code, and only the
     * first empty field gets a toast.
     */
    boolean checkInput(){
        String deviceNum = mDeviceNumText.getText().toString().trim();
        if(TextUtils.isEmpty(deviceNum)){
           toast(" 请输入机身号");
           return false;
        }

        String deviceHwCode = mDeviceCodeText.getText().toString().trim();
        if(TextUtils.isEmpty(deviceHwCode)){
            toast(" 请输入硬件号");
            return false;
        }

        return true;
    }


    /**
     * Only the serial number is sent; hardware code and model are used later, for the add request
     * or the Wi-Fi screen.
     */
    private YJLGsonRequest getDeviceInfoRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("num", mDeviceNumText.getText().toString().trim());
        YJLGsonRequest request = new YJLGsonRequest("smarthome.deviceQuery.queryTcDevice", params, TCDeviceInfoRes.class, this);
        request.setParserKey("data");
        return request;
    }


    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object requestTag,
                                  Object queueTag) {
        super.onResponseSuccess(response, isCache, requestTag, queueTag);
       // TCDeviceInfoRes is the reply to the device query and RequestRes the reply to the add;
       // code 0 means success in both. Offline devices go to Wi-Fi setup with the field values
       // read again at this moment.
       if(response instanceof TCDeviceInfoRes){
           TCDeviceInfoRes res = (TCDeviceInfoRes)response;
           if(res.getCode() ==0){
               if(res.getData().getIsOnline()){
                   addYJLGsonRequest2DefaultQueue(getAddDeviceRequest());
               }else{
                      String deviceNum = mDeviceNumText.getText().toString().trim();
                      String deviceHwCode = mDeviceCodeText.getText().toString().trim();
                      TCWifiActivity.startActivity(getActivity(),deviceNum,deviceHwCode,mDeviceModel);
               }

           }else{
               // The server's message is shown when present, otherwise a generic failure text.
               toastError(TextUtils.isEmpty(res.getMsg_cn()) ? "添加失败" : res.getMsg_cn());
           }

       }else if(response instanceof RequestRes){
          RequestRes res = (RequestRes)response;
          if(res.getCode() ==0){
              toastSuccess("添加成功");
              // Broadcast so other screens can refresh; this fragment is itself registered and
              // also receives it.
              DataChangeListenerMgr.getInstance().notifyDataChanged(TC_ADD_GATEWAY);
              getActivity().finish();
          }else{
              toastError(TextUtils.isEmpty(res.getMsg_cn()) ? "添加失败" : res.getMsg_cn());
          }

       }
    }

    @Override
    public void onResponseCodeFailure(int statusCode, String responseString,
                                      String rel, Object requestTag, Object queueTag) {
        super.onResponseCodeFailure(statusCode, responseString, rel, requestTag, queueTag);

        // Only the add request gets a toast here; other failures are left to the base class.
        // requestTag must be non-null.
        if("smarthome.deviceOperation.addTcDevice".equals(requestTag.toString())){
            toastError(TextUtils.isEmpty(responseString) ? "添加失败" : responseString);
        }
    }


    /**
     * Builds a one-element device list from the trimmed fields; the model gets "01" appended, so
     * model "X" is sent as "X01".
     */
    private YJLGsonRequest getAddDeviceRequest() {
        TCAddDeviceReq deviceReq = new TCAddDeviceReq();
        List<TCAddDevice> deviceList = new ArrayList<>();
        TCAddDevice device = new TCAddDevice();
        device.setDeviceSerial(mDeviceNumText.getText().toString().trim());
        device.setHwCode(mDeviceCodeText.getText().toString().trim());
        device.setModel(mDeviceModel +"01");
        deviceList.add(device);
        deviceReq.setDeviceList(deviceList);
        YJLGsonRequest request = new YJLGsonRequest("smarthome.deviceOperation.addTcDevice", deviceReq, RequestRes.class, this);
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onDataChange(int dataTag, Object... objs) {
             switch(dataTag){
                 // Any TC_ADD_GATEWAY notification closes the host activity, including the one this
                 // fragment posts after a successful add.
                 case TC_ADD_GATEWAY:
                      getActivity().finish();
                     break;
             }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == TC_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("uid");
            if (!TextUtils.isEmpty(content)) {
                // The scanned text is expected as serial and code joined by a slash: "A/B" fills A
                // and B, extra segments are ignored, and text without a slash leaves both fields
                // unchanged.
                String[] array = content.split("/");
                if(array.length>1){
                    mDeviceNumText.setText(array[0]);
                    mDeviceCodeText.setText(array[1]);
                }
            }
        }
    }
}
