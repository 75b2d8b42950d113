/*
 * Second step of transferring a car card: it takes the card number and the receiver's mobile from
 * the launching intent and shows a default period from today to 30 days later. Tapping either date
 * opens the shared UIUtils date picker, whose result returns through onDateContent tagged with the
 * field's type code. submit checks the two dates, then sends the assignCarCard request with this
 * fragment as listener. On success it toasts, returns RESULT_OK and closes the host activity. The
 * picker listener is registered in initContentViews and cleared again in onDestroy.
 */
package com.mobile.community.fragment.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.card.SubletCarCardRecodeActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.MyCalendarUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.Date;
import java.util.HashMap;

public class SubletCarCardStep2Fragment extends BaseNewFragment implements View.OnClickListener,UIUtils.OnTimeControlListener {
    /**
     * Extra keys read in initIntentParam; the caller must put the card number and the receiver
     * mobile under these names.
     */
    public static String CARD_NUMBER_EXTRA="cardnumber";
    public static String MOBILE="mobile";
    private String cardNumber;
    private String mobile;
    private TextView recevierTextView;
    private TextView beginTextView;
    private TextView endTextView;
    private Button submitButton;
    /**
     * Codes passed to setDateControl and handed back in onDateContent, so one picker callback can
     * tell which field the chosen date belongs to.
     */
    private static final int ACTIVITY_BEGAN_TIME=1;
    private static final int ACTIVITY_END_TIME=2;

    @Override
    protected void initIntentParam(Intent intent){
        super.initIntentParam(intent);
        cardNumber= IntentExtraUtils.getString(intent,CARD_NUMBER_EXTRA);
        mobile=IntentExtraUtils.getString(intent,MOBILE);

    }
    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        headLayout.setTitleText("电子车卡转租");
        headLayout.setRightImageResource(R.drawable.history_icon_new);
        // The right icon opens the transfer history for this card number; back closes the host
        // activity.
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener(){


            @Override
            public void onRightClickListener() {
                SubletCarCardRecodeActivity.start(getActivity(), cardNumber);
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        recevierTextView=getView(R.id.sublet_receiver_user_mobile);
        beginTextView=getView(R.id.sublet_receiver_begin_time);
        TextView contractView=getView(R.id.sublet_car_card_contract);
        // Only the agreement words are coloured; a tap on the view goes through onClick and opens
        // the agreement page.
        contractView.setText(Html.fromHtml("同意<font color='#40B9B2'>转租协议</font>"));
        contractView.setOnClickListener(this);
        endTextView=getView(R.id.sublet_receiver_end_time);
        submitButton=getView(R.id.sublet_receiver_submit);
        submitButton.setOnClickListener(this);
        beginTextView.setOnClickListener(this);
        endTextView.setOnClickListener(this);
        recevierTextView.setText(mobile);
        // The UIUtils singleton holds this fragment as its listener until onDestroy sets it back
        // to null.
        UIUtils.getInstance().setOnTimeSelectListener(this);
        beginTextView.setText(DateUtils.yyyymmddFormat(new Date(System.currentTimeMillis())));
        // 1000l*60*60*24*30 = 2,592,000,000 ms, which is 30 days; the long literal keeps the
        // product in long, since it is larger than the int maximum of about 2.1 billion.
        endTextView.setText(DateUtils.yyyymmddFormat(new Date(System.currentTimeMillis()+1000l*60*60*24*30)));

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.sublet_car_card_step2;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.sublet_receiver_submit){
            submit();
        }else if(id==R.id.sublet_receiver_begin_time){
            UIUtils.getInstance().setDateControl(getActivity(),ACTIVITY_BEGAN_TIME);
        }else if(id==R.id.sublet_receiver_end_time){
            UIUtils.getInstance().setDateControl(getActivity(),ACTIVITY_END_TIME);
        }else if(id==R.id.sublet_car_card_contract){
            WebViewActivity.start(getActivity(),StringUtils.getH5UrlHead(getActivity())+"/h5/property/carcard/zzxy.html","转租协议");
        }
    }
    /**
     * Checks run in order (begin chosen, end chosen, end after begin, span of at most 12 months),
     * and the first failure shows a toast and sends nothing.
     */
    private void submit(){
        String beginStr=beginTextView.getText().toString().trim();
        String endStr=endTextView.getText().toString().trim();
        // A date text that still contains 请 is taken as the prompt text, meaning no date has been
        // picked yet.
        if(beginStr.contains("请")){
            toast("请选择转租开始日期");
            return;
        }
        if(endStr.contains("请")){
            toast("请选择转租结束日期");
            return;
        }
        Date beginDate=DateUtils.formateDateStryyyymmdd(beginStr);
        Date endDate=DateUtils.formateDateStryyyymmdd(endStr);
        // The end date must be strictly later, so picking the same day for both is rejected.
        if(endDate.compareTo(beginDate)<=0){
            toast("转租结束时间必须大于转租开始时间");
            return;
        }
        long dd=MyCalendarUtil.calculatorTwoDateMonthDistance(beginDate.getTime(),endDate.getTime());
        // A span of exactly 12 months passes; only a month distance above 12 is refused.
        if(dd>12){
            toast("转租日期不能超过12个月");
            return;
        }
        HashMap<String,Object> map=new HashMap<String,Object>();
        map.put("toMobile",mobile);
        map.put("cardNumber",cardNumber);
        // Both dates go to the server as epoch milliseconds of the parsed day.
        map.put("beginTime",beginDate.getTime());
        map.put("endTime",endDate.getTime());
        YJLGsonRequest req = new YJLGsonRequest<>("property.carcard.assignCarCard", map,
                BaseReslutRes.class, this);
        setDefaultQueueDialogLoadingManager();
        addYJLGsonRequest2DefaultQueue(req);
        startDefaultQueueRequests(true);
    }

    @Override
    public void onResponseSuccess(Object respones, boolean flag, Object reqContent, Object orignalObject) {
        super.onResponseSuccess(respones, flag, reqContent, orignalObject);
        if (respones instanceof BaseReslutRes) {
            BaseReslutRes res = (BaseReslutRes) respones;
            // Falls back to a generic success text when the server message is empty; RESULT_OK
            // tells the caller that the transfer went through.
            toast(TextUtils.isEmpty(res.getMsg_cn()) ? "操作成功" : res.getMsg_cn());
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }

    @Override
    public void onDateContent(StringBuilder contentBuilder, int type) {
        if(type==ACTIVITY_BEGAN_TIME){
            beginTextView.setText(contentBuilder);
        }else if(type==ACTIVITY_END_TIME){
            endTextView.setText(contentBuilder);
        }
    }

    @Override
    public void onTimeContent(StringBuilder contentBuilder, int type) {

    }

    @Override
    public void onDestroy() {
        // Clears the singleton's reference so that later picker results no longer reach this
        // destroyed fragment.
        UIUtils.getInstance().setOnTimeSelectListener(null);
        super.onDestroy();
    }
}
