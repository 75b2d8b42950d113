/*
 * Sets the payment password in two steps on a six-cell password view. The first full entry is
 * stored in lastPass, the view is cleared, and the hint asks for confirmation. A matching second
 * entry sends the setPassword request. A mismatch clears the view and asks again against the
 * stored first entry. On success the activity returns RESULT_OK, finishes and updates a stored
 * preference.
 */
package com.mobile.community.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.gridpasswordview.GridPasswordView;

import java.util.TreeMap;

/**
 * 修改支付密码
 *
 */

public class IntercalatePayPswFragment extends BaseNewFragment{
    private TextView hint;
    private GridPasswordView payPsw;
    /**
     * Null means the first entry has not been made yet. Once set, it is never reset in this
     * fragment, so every later entry is checked against it.
     */
    private String lastPass = null;
    private String confirmPassword = null;
    public static IntercalatePayPswFragment newInstance() {
        return new IntercalatePayPswFragment();
    }

    public IntercalatePayPswFragment() {
    }

    @Override
    @SuppressWarnings("UnusedDeclaration")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // The content view is inflated here, but its children are only looked up in
        // onActivityCreated through setInitializeView.
        mContentView = inflater.inflate(R.layout.modify_pay_psw_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
        hint = (TextView) mContentView.findViewById(R.id.hint);
        payPsw = (GridPasswordView) mContentView.findViewById(R.id.pay_psw);
        payPsw.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // Only a six-character entry is acted on; shorter partial entries are ignored.
                if (psw.length()==6){
                    if (lastPass == null){
                        lastPass = psw;
                        payPsw.clearPassword();
                        hint.setText("请确认支付密码");
                    }else {
                        // On a match the input is left as is and the request is sent with
                        // lastPass, which equals the confirmed entry.
                        if (lastPass.equals(psw)){
                            //发网络请求，完成修改密码
                            sendRequestPayPass();
                        }else {
                            // After a mismatch only the second entry is repeated; the first entry
                            // stays stored.
                            payPsw.clearPassword();
                            hint.setText("请正确输入确认支付密码");
                        }
                    }

                }
            }

            @Override
            public void onMaxLength(String psw) {
            }
        });
    }

    String firstPwd;
    boolean isFirst = true;

    private void sendRequestPayPass() {
        TreeMap<String, String> postParams = new TreeMap<>();
        postParams.put("newPassword",lastPass);
        // The response is parsed as BaseReslutRes. The empty parser key is set on the next line.
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<>("base.payUserService.setPassword", postParams, BaseReslutRes.class, this);
        request.setParserKey("");
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.interca_pay_psw);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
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
    public void onResponseSuccess(Object result, boolean isCache, Object loadingUiTag, Object action) {
        super.onResponseSuccess(result, isCache, loadingUiTag, action);
        // Success is matched by checking that the tag contains the service method name, so only
        // the password request finishes the screen.
        if(String.valueOf(loadingUiTag).contains("base.payUserService.setPassword")){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            // finish only schedules the close, so this preference write still runs with the
            // activity available.
            PreferencesUtils.setIsSetPass(getActivity(), 0);
        }

    }
}
