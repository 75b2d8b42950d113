/*
 * Binds houses to the account by phone number. The user asks for an SMS code, types it in, and
 * then submits the number and code. On start a silent config request fetches the service phone for
 * the tip text; until it answers, the tip shows a stored preference or a fixed default. Replies to
 * all three requests come back through onResponseSuccess, which tells them apart by response type
 * and by request tag. The countdown button starts once a code has been sent and is stopped in
 * onDestroy.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.MySettingPhoneRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.widgets.CountdownButton;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加房屋
 */
public class PropertyAddRoomNewFragment extends BaseNewFragment implements View.OnClickListener {

    private EditText phoneEditText;
    private EditText codeEditText;
    private CountdownButton getCodeTextView;
    private TextView commitButton;
    private TextView tipTextView;

    public static PropertyAddRoomNewFragment newInstance() {
        return new PropertyAddRoomNewFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.property_add_room_new;
    }


    @Override
    protected void initHeaderView(TitleHeadLayout titleHead) {
        super.initHeaderView(titleHead);
        titleHead.setTitleText(R.string.propery_fee_add_room);
        titleHead.setHeadBackgroundResource(R.color.white);
        titleHead.hideRightImg();
        titleHead.setRightAgainText("");
        titleHead.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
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
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        phoneEditText = (EditText) getView(R.id.add_room_phone);
        getCodeTextView = (CountdownButton) getView(R.id.add_room_getcode);
        codeEditText = (EditText) getView(R.id.add_room_code);
        commitButton = (TextView) getView(R.id.btn_add_confirm);
        tipTextView = (TextView) getView(R.id.property_add_room_tip2);

        commitButton.setOnClickListener(this);
        getCodeTextView.setOnClickListener(this);
        // Fallback tip text, shown until the config reply arrives: the stored "phone_400"
        // preference, or the given literal if it is absent.
        String contact = getResources().getString(R.string.property_add_room_tip2, PreferencesUtils.getString(getActivity(), "phone_400", "400-000-0000"));
        tipTextView.setText(contact);

        // The "silence" tag with LoadingUiType.SILENCE fetches the config without any loading UI.
        addYJLGsonRequest2QueueByTag(getConfigDataRequest(), "silence", LoadingUiType.SILENCE); // 静默
        startQueueRequests(true, "silence");

    }


    private YJLGsonRequest<MySettingPhoneRes> getConfigDataRequest() {
        // The config request is sent with no parameters.
        return new YJLGsonRequest("base.appDictConfig.get", null, MySettingPhoneRes.class, this);
    }


    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    public void onResponseSuccess(Object obj, boolean isLocal, Object requestTag, Object queueTag) {
        super.onResponseSuccess(obj, isLocal, requestTag, queueTag);
        // Order matters. Both the code-send reply and the add-room reply are BaseReslutRes, so the
        // code-send is recognised by its method name in requestTag first. Checking BaseReslutRes
        // first would treat a sent code as a room added and close the screen.
        if (obj instanceof MySettingPhoneRes) {
            MySettingPhoneRes res = (MySettingPhoneRes) obj;
            String conect = getResources().getString(R.string.property_add_room_tip2, res.getServicePhone());
            tipTextView.setText(conect);
        } else if (requestTag.toString().contains("property.lateFeeService.sendCheckCodeForaddHouses")) {
            toastSuccess("短信验证码发送成功，请注意查收");
            // The countdown starts only after the server confirms the send, not when the button is
            // tapped.
            getCodeTextView.startCount();
        } else if (obj instanceof BaseReslutRes) {
            // The "room_update" broadcast is sent before the activity finishes, so the broadcast
            // goes out while the fragment is still attached.
            Intent add = new Intent("room_update");
            getActivity().sendBroadcast(add);

            toastSuccess("添加成功!");
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_confirm) {// 确认绑定
            // Submits only when checkData passes; nothing is sent if either field is blank.
            if (checkData()) {
                addRoomRequest();
            }
        } else if (id == R.id.add_room_getcode) {// 获取验证码
            String phone = phoneEditText.getText().toString().trim();
            // The phone is trimmed first, so input of only spaces counts as empty and nothing is
            // sent.
            if (!TextUtils.isEmpty(phone)) {
                getPhoneCodeRequest(phone);
            } else {
                toast("请输入手机号");
            }
        }

    }

    /**
     * 校验数据
     */
    private boolean checkData() {
        String phone = phoneEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();

        // Only emptiness is checked; the phone format and code length are left to the server.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return false;
        }

        return true;
    }

    //获取短信验证码
    private void getPhoneCodeRequest(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>
                ("property.lateFeeService.sendCheckCodeForaddHouses", params, BaseReslutRes.class, this);
        request.setParserKey("");
        // Unlike the silent config load, user actions use the default queue with a dialog while
        // they run.
        setDefaultQueueDialogLoadingManager();
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    /**
     * 添加房间 request
     */
    private void addRoomRequest() {
        String phone = phoneEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();

        Map<String, Object> params = new HashMap<>();
        // This request sends the number as phoneNumber and the code as checkCode, while the code
        // request uses mobile.
        params.put("phoneNumber", phone);
        params.put("checkCode", code);

        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("property.lateFeeService.addHousesByMobile"
                , params, BaseReslutRes.class, this);
        request.setParserKey("");
        setDefaultQueueDialogLoadingManager();
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown that a successful code send started.
        getCodeTextView.stopCount();
    }
}
