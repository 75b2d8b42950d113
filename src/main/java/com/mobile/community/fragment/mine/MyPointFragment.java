/*
 * Shows the user's point balance and how much money it can offset, with a buy button, a
 * usage-guide link, a tip text and an ad. On content setup it queues the balance and ratio
 * requests on the default queue and a silent tips request under "getips"; onResponseSuccess then
 * sorts the replies by type. Because the balance and ratio arrive separately, each reply stores
 * its value in a field and redraws with both, and the money line is only written once a nonzero
 * ratio is known. An EventBus string event for a finished payment triggers a delayed, silent
 * reload of the balance.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.mine.HappyBeanActivity;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.bean.mine.MinePointRatioRes;
import com.mobile.community.bean.mine.MinePointRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyPointFragment extends BaseNewFragment implements View.OnClickListener{

    TextView pointNumberTextView;
    TextView moneyDeducationTextView;
    /**
     * Zero means no nonzero ratio has arrived yet; fillData2View skips the money line while it is
     * zero.
     */
    private int pointRatio=0;
    /**
     * Latest balance; it stays at the default 0 until the balance reply arrives, so a ratio that
     * comes first is shown against 0.
     */
    private long pointNumber;
    private FrameLayout mAdLayout;
    private FrameLayout mLoadingLayout;
    private TextView mTipsTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives posted strings for
        // the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.hideRightImg();
        headLayout.hideRighLayout();
        headLayout.setTitleText("我的雅豆");
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.my_point_fragment;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        pointNumberTextView = (TextView) getView(R.id.my_point_number);
        moneyDeducationTextView=(TextView) getView(R.id.my_point_deducation_money);
        mAdLayout = (FrameLayout) mContentView.findViewById(R.id.ad_layout);
        mLoadingLayout = (FrameLayout) mContentView.findViewById(R.id.loading_layout);
        Button buyButton=(Button)getView(R.id.my_point_buy);
        TextView saveMoneyTextView=(TextView)getView(R.id.my_point_save_money);
        buyButton.setOnClickListener(this);
        saveMoneyTextView.setOnClickListener(this);

        //获取数据
        addYJLGsonRequest2DefaultQueue(getMyPointNumberRequest());
        addYJLGsonRequest2DefaultQueue(getMyPointRatioRequest());
        // Both requests sit in the default queue and start together; their replies may come in
        // either order, which the shared fields and fillData2View absorb.
        startDefaultQueueRequests(true);
        // Tips use their own tag, SILENCE loading and a false start flag, apart from the default
        // queue.
        addYJLGsonRequest2QueueByTag(getTipsRequest(),"getips",LoadingUiType.SILENCE);
        startQueueRequests(false, "getips");

        setAdView(mAdLayout, "YSH_WODEYADOU");//广告
        mTipsTxt =(TextView)getView(R.id.tips_txt);

    }
    //获取我的雅豆数
    private YJLGsonRequest<MinePointRes> getMyPointNumberRequest(){
        // Parameterless balance request, built fresh each time because onEvent reuses it for the
        // reload.
        return new YJLGsonRequest<MinePointRes>("base.integralService.findAccount",MinePointRes.class,this);
    }

    private YJLGsonRequest<MinePointRatioRes> getMyPointRatioRequest(){
        return new YJLGsonRequest<MinePointRatioRes>("base.payPointRadioService.getRadio",MinePointRatioRes.class,this);

    }

    @Override
    public void onResponseSuccess(Object object, boolean isCacheData, Object requsetTag, Object result) {
        super.onResponseSuccess(object, isCacheData, requsetTag, result);
        if(object instanceof MinePointRes){

            pointNumber=((MinePointRes) object).getTotalCredit();
            //存入缓存
            if(CommunityApplication.getUserInfo()!=null){
                // Skipped when no user info is set; the same object is updated and then handed
                // back to setUserInfo.
                CommunityApplication.getUserInfo().setCredit(pointNumber);
                CommunityApplication.setUserInfo(CommunityApplication.getUserInfo());
            }
            this.fillData2View(pointNumber,pointRatio);
        }else if(object instanceof MinePointRatioRes){
            // Stored as getRadio() times 100; e.g. a radio of 1 gives 100, and a balance of 2550
            // then yields 25.5 before formatting.
            pointRatio=((MinePointRatioRes) object).getRadio()*100;
            this.fillData2View(pointNumber, pointRatio);
        }else if(object instanceof GetTipByCodeAndCommIdRes){
            final GetTipByCodeAndCommIdRes mGetTipByCodeRes = (GetTipByCodeAndCommIdRes) object;
            // The tip view is only made visible for a non-empty tip; otherwise it keeps its layout
            // visibility.
            if (!StringUtils.isEmpty(mGetTipByCodeRes.getTip())) {
                mTipsTxt.setVisibility(View.VISIBLE);
                mTipsTxt.setText(mGetTipByCodeRes.getTip());
            }
        }
    }



    /**
     * Always writes the balance, but the offset money only when ratio is nonzero, which also keeps
     * the division below from dividing by zero.
     */
    private void fillData2View(long point,int ratio){
        pointNumberTextView.setText(String.valueOf(point));
        if(ratio!=0){
            // Dividing by a Double forces floating division: 2550 / 100 would give 25 in integer
            // math, while this gives 25.5 before formatFloor2Bit.
            String money= MoneyFormatUtil.formatFloor2Bit(point/new Double(ratio));
            moneyDeducationTextView.setText("可抵扣"+money+"元");
        }
    }

    //监听充值成功事件
    public void onEvent(String value) {
        // Only this event string reacts; after a 3000 ms delay the balance is reloaded silently
        // under the "userinfo" tag.
        if("treat_payment_sucess".equals(value)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                addYJLGsonRequest2QueueByTag(getMyPointNumberRequest(), "userinfo", LoadingUiType.SILENCE);
                startQueueRequests(true, "userinfo");}
            }, 3000);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // Branches on view id: the buy button opens HappyBeanActivity, and the save-money text
        // opens the point usage page in WebViewActivity.
        int id = v.getId();
        if (id == R.id.my_point_buy) {
            HappyBeanActivity.start(getActivity());
        } else if (id == R.id.my_point_save_money) {
            WebViewActivity.start(getActivity(), StringUtils.getH5UrlHead(getActivity()) + "/h5/app/point.html",
                    "使用说明");
        }
    }

    /**
     * Tips request keyed by the code parameter; setDataParserKey is called on it before it is
     * returned.
     */
    private YJLGsonRequest<GetTipByCodeAndCommIdRes> getTipsRequest(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", "STATIC_STR_MIME_RANDALL");
        YJLGsonRequest<GetTipByCodeAndCommIdRes> GetAppConfigPropertyRequest = new YJLGsonRequest<GetTipByCodeAndCommIdRes>("property.tips.getTipByCodeAndCommId", params,GetTipByCodeAndCommIdRes.class, this);
        GetAppConfigPropertyRequest.setDataParserKey();
        return GetAppConfigPropertyRequest;
    }

}
