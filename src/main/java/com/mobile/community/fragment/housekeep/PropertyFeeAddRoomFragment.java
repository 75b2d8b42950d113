/*
 * Collects a name, phone number and identity number, validates them, and submits them as a
 * "property.lateFeeService.addHouses" request to add a room. createView inflates the layout into
 * mContentView, then onActivityCreated sets up the header and looks up the input views inside that
 * layout, so the inflation must happen first. Tapping the add button runs the validation and
 * queues the request with this fragment as its callback. A successful response broadcasts
 * "room_update" and closes the host activity.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

public class PropertyFeeAddRoomFragment extends BaseNewFragment implements View.OnClickListener {

    private Button addBtn;
    /**
     * All three inputs use PhoneNumEditText, including the name and identity number fields.
     */
    private PhoneNumEditText mPhoneNumber,mName,mIdentityNumber;

    public static PropertyFeeAddRoomFragment newInstance() {
        return new PropertyFeeAddRoomFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Every view lookup in setInitializeView reads from this inflated layout.
        mContentView = inflater.inflate(R.layout.property_fee_add_room_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
        mPhoneNumber = (PhoneNumEditText) mContentView.findViewById(R.id.phone_number);
        mName = (PhoneNumEditText) mContentView.findViewById(R.id.name);
        mIdentityNumber = (PhoneNumEditText) mContentView.findViewById(R.id.identity_number);
        addBtn = (Button) mContentView.findViewById(R.id.add_btn);
        addBtn.setOnClickListener(this);

        // When a user is logged in, the phone field is pre-filled with their mobile number, and it
        // stays editable.
        if(CommunityApplication.getUserInfo() != null) {

            mPhoneNumber.setText(CommunityApplication.getUserInfo().getMobile());
        }
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.propery_fee_add_room);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();

        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Going back closes the host activity without saving anything that was typed.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }

        });

    }

    @Override
    public void onClick(View view) {

        // library module R ids are not constant, so no switch here
        if (view.getId() == R.id.add_btn) {
            setRoomAddRequest();
        }

    }

    private void setRoomAddRequest() {

        // The values are trimmed, so input made only of spaces counts as empty.
        String phoneNumberS = mPhoneNumber.getText().toString().trim();
        String nameS = mName.getText().toString().trim();
        String identityNum = mIdentityNumber.getText().toString().trim();

        // The checks run in a fixed order: name, phone presence, phone format, identity presence,
        // identity length. The first failure shows a toast and returns, so no request is sent.
        if(nameS.equals("") || nameS.equals(null)) {

            toast("姓名不能为空.");
            return;
        }

        if(phoneNumberS.equals("") || phoneNumberS.equals(null)) {

            toast("手机号不能为空.");
            return;
        }

        if(!EditUtil.checkPhoneNumber(phoneNumberS)) {
            ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
            return;
        }


        if(identityNum.equals("") || identityNum.equals(null)) {

            toast("身份证号不能为空.");
            return;
        }

        // Only a minimum length is enforced. "12345" is rejected, while "123456" and a full-length
        // number both pass.
        if(identityNum.length() < 6) {
            toast("请输入身份证号码后6位.");
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("name",""+nameS);
        map.put("phoneNumber",""+phoneNumberS);
        map.put("iDNumber",identityNum);

        // Passing this as the callback routes the outcome to the onResponse methods below, and a
        // success body is parsed as BaseReslutRes.
        YJLGsonRequest yjlGsonRequest= new YJLGsonRequest("property.lateFeeService.addHouses",map, BaseReslutRes.class,this);
        yjlGsonRequest.setParserKey("");
        // The loading dialog and timeout policy are set after queuing but before
        // startDefaultQueueRequests runs the queue.
        addYJLGsonRequest2DefaultQueue(yjlGsonRequest);
        setDefaultQueueDialogLoadingManager();
        yjlGsonRequest.setOneShotPolicyByDefaultTimeOut();
        startDefaultQueueRequests(true);

    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object flag, Object requestCode) {
        super.onResponseSuccess(result, isCache, flag, requestCode);

        // Other screens listening for the "room_update" broadcast can refresh their room lists
        // before this screen finishes.
        if(result instanceof BaseReslutRes) {

            Intent intent = new Intent("room_update");
            getActivity().sendBroadcast(intent);
            toastSuccess("添加成功!");
            getActivity().finish();
        }
    }

    @Override
    public void onResponseCodeFailure(int responseCode, String message, String type, Object result, Object requestCode) {
        // Error display is left entirely to the base class, and the screen stays open so the user
        // can retry.
        super.onResponseCodeFailure(responseCode, message, type, result, requestCode);
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object result, Object requestCode) {
        super.onResponseFailure(volleyError, result, requestCode);
    }

}
