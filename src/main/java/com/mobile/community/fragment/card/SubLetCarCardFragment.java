/*
 * Looks up a registered user by mobile number and starts handing a car card over to that user. A
 * search action on the keyboard sends a findUser request. The SearchUser response fills and
 * reveals a result row, and tapping that row opens step 2 with the card number and the user's
 * mobile. When step 2 returns RESULT_OK for request code 11, the hosting activity also finishes
 * with RESULT_OK. The header's right icon opens the record list for the same card.
 */
package com.mobile.community.fragment.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.card.SubletCarCardRecodeActivity;
import com.mobile.community.activity.card.SubletCarCardStep2Activity;
import com.mobile.community.bean.card.SearchUser;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

public class SubLetCarCardFragment extends BaseNewFragment {
    /**
     * Extra key under which initIntentParam reads the card number, so callers must put the number
     * under this key.
     */
    public static String CARNUMBER_EXTRA = "cardnumber";
    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText("电子车卡转租");
        titleHeadLayout.setRightImageResource(R.drawable.history_icon_new);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
                // Passes the card number read in initIntentParam, so the record list shows this
                // card's history.
                SubletCarCardRecodeActivity.start(getActivity(),carNumber);
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    private String carNumber;
    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        carNumber= IntentExtraUtils.getString(intent, CARNUMBER_EXTRA);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.sublet_car_card_search;
    }

    @Override
    public void onResponseSuccess(Object o, boolean isCache, Object currentPartTag, Object futrueRequestsPartTag) {
        super.onResponseSuccess(o, isCache, currentPartTag, futrueRequestsPartTag);
        // Other response types are ignored. Each new search result overwrites resultUser, so a row
        // tap always uses the latest user found.
        if (o instanceof SearchUser){
            resultUser=(SearchUser)o;
            resultLayout.setVisibility(View.VISIBLE);
            mobileTextView.setText(resultUser.getMobile());
            nickNameTextView.setText(resultUser.getNickname());
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        resultLayout=getView(R.id.sublet_card_layout);
        resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resultUser is null until a search succeeds; while the row is hidden, this guard
                // also blocks taps.
                if (resultUser!=null){
                    Intent sendIntent=SubletCarCardStep2Activity.getStartIntent(getActivity(),carNumber,resultUser.getMobile());
                    startActivityForResult(sendIntent,submitCode);
                }
            }
        });
        // The row stays hidden until the first successful search fills it.
        resultLayout.setVisibility(View.GONE);
        mobileTextView=getView(R.id.sublet_search_user_mobile);
        nickNameTextView=getView(R.id.sublet_search_user_nick);
        searchEditText=getView(R.id.sublet_search_edittext);
        // The hint depends on the app variant and also serves as the toast text for an empty
        // search.
        String appName= AppVariantUtils.getFitStringFromRes(R.string.ygj_app_name,R.string.ysh_app_name);
        searchEditText.setHint("请输入"+appName+"注册手机号");
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search button press is always handled. An IME_NULL action counts only when it
                // carries a key event, such as Enter; without one it returns false without
                // searching.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH)
                        return false;
                    // Input is trimmed first, so input of only spaces counts as empty and shows
                    // the hint as a toast instead of sending a request.
                    String text = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        toast(searchEditText.getHint().toString());
                    } else {
                        setDefaultQueueDialogLoadingManager();
                        addYJLGsonRequest2DefaultQueue(getSearchRequest(text));
                        startDefaultQueueRequests(true);
                    }
                }
                // Returns false in every case, so the key event is never marked as consumed.
                return false;
            }
        });
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }
    private LinearLayout resultLayout;
    private TextView mobileTextView;
    private TextView nickNameTextView;
    private EditText searchEditText;
    private SearchUser resultUser;

    /**
     * Request code that links step 2's result back to onActivityResult.
     */
    private int submitCode=11;

    YJLGsonRequest<SearchUser> getSearchRequest(String mobile){

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        return new YJLGsonRequest<>("property.carcard.findUser", params, SearchUser.class, this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed. If step 2 is cancelled, or a result comes back for another
        // request, this screen stays open.
        if (resultCode==Activity.RESULT_OK&&submitCode==requestCode){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
