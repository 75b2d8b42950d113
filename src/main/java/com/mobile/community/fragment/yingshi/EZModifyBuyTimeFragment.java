/*
 * Lets the user change a device's purchase date. It reads the device serial and the current
 * purchase time from the launching intent, shows that date, and starts a date control set to it,
 * or to today when none was passed. A date that comes back through onDateContent becomes a
 * timestamp and is sent as an update request keyed by the device serial. onResponseSuccess closes
 * the screen on code 0 and shows the server's message otherwise. The fragment registers itself as
 * UIUtils's listener in initContentViews and clears that in onDestroy.
 */
package com.mobile.community.fragment.yingshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ResultCode;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

public class EZModifyBuyTimeFragment extends BaseNewFragment implements UIUtils.OnTimeControlListener{

    private TextView mBuyTimeTxt;
    /**
     * Purchase time as a millisecond timestamp; 0 means none was supplied, which is also
     * getLongExtra's default when the extra is missing.
     */
    private long buyTime;
    private String deviceSerial;
    /**
     * Request code 4096 (1024*4) is handed to the date control and compared in onDateContent, so
     * only selections made for this screen trigger an update.
     */
    private static final int REQUEST_MODIFY_TIME = 1024*4;

    public static EZModifyBuyTimeFragment newInstance() {
        return new EZModifyBuyTimeFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ez_modify_buy_time;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        headerView.setTitleText(R.string.modify_buy_time);
        headerView.hideRightImg();
        headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        deviceSerial = intent.getStringExtra("deviceSerial");
        buyTime = intent.getLongExtra("buyTime",0);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mBuyTimeTxt = getView(R.id.time_txt);
        // A zero time leaves the text empty instead of formatting the epoch.
        if (buyTime!=0){
            mBuyTimeTxt.setText(DateUtils.yyyymmdd2(buyTime));
        }else {
            mBuyTimeTxt.setText("");
        }
        // Registers this fragment to receive the date and time results of the shared UIUtils
        // instance.
        UIUtils.getInstance().setOnTimeSelectListener(this);
        if (buyTime==0){
            //默认当天
            UIUtils.getInstance().setDateControl(getActivity(), DateUtils.yyyymmddFormat(System.currentTimeMillis()),REQUEST_MODIFY_TIME);
        }else {
            UIUtils.getInstance().setDateControl(getActivity(), DateUtils.yyyymmddFormat(buyTime),REQUEST_MODIFY_TIME);
        }
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    /**
     * Builds the update call from a map with the serial and the new timestamp, a ResultCode
     * response type and this fragment as callback, so the result arrives in onResponseSuccess.
     */
    private YJLGsonRequest<ResultCode> setRequestData(String deviceSerial,long reqeustTime){
        HashMap<String,Object> map = new HashMap<>();
        map.put("deviceSerial",deviceSerial);
        map.put("buyTime",reqeustTime);
        YJLGsonRequest<ResultCode> request = new YJLGsonRequest<>("smarthome.deviceOperation.updateLockBuyTimeByDeviceSerial",map,ResultCode.class,this);
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object reqParams, Object other) {
        if (response instanceof ResultCode){
            ResultCode resultCode = (ResultCode) response;
            // Code 0 is success and closes the screen; any other code shows the result's msg_cn
            // text and keeps the screen open.
            if (resultCode.getCode()==0){
                //成功
                getActivity().finish();
            }else {
                toast(resultCode.getMsg_cn());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDateContent(StringBuilder dateResult, int requestCode) {
        if (requestCode == REQUEST_MODIFY_TIME){
            // The picked date string is parsed with the yyyy-MM-dd pattern into a timestamp, then
            // the request is queued and the queue is started.
            long reqeustTime = DateUtils.getTimeStampByDate(dateResult.toString(),"yyyy-MM-dd");
            addYJLGsonRequest2DefaultQueue(setRequestData(deviceSerial,reqeustTime));
            startDefaultQueueRequests(false);
            //修改
        }
    }



    @Override
    public void onTimeContent(StringBuilder timeResult, int requestCode) {

    }

    @Override
    public void onDestroy() {
        // The listener is cleared before destruction so the shared UIUtils instance stops calling
        // back into this fragment.
        UIUtils.getInstance().setOnTimeSelectListener(null);
        super.onDestroy();
    }
}
