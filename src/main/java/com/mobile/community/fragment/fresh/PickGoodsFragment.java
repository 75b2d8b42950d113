/*
 * Shows a paged list of activities of one type and opens a tapped card's detail page in a web
 * view. The activity type and the page title both come from extras on the launching Intent.
 * firstLoaindData sets up the divider and adapter, stores the type and queues the page 1 request.
 * onRefreshData asks for page 1 again, and getNextPageData derives the page from the rows already
 * shown. Every request is built by getActivityRequest and answered through onBindData, which
 * replaces or appends rows. getNextPageData reads mPickGoodAdapter, so it relies on
 * firstLoaindData having created it.
 */
package com.mobile.community.fragment.fresh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.PickGoodsActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.config.freshactivity.ActivityBean;
import com.mobile.community.bean.config.freshactivity.FreshActvityRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PickGoodsFragment  extends BaseNewListViewFragment{


    /**
     * Held as Serializable so the value read from the Intent fits straight into the request map.
     * It stays "-1" until firstLoaindData overwrites it, and the same value is reused by refresh
     * and load-more.
     */
    Serializable actType = "-1" ;//活动类型

    /**
     * 获取拼团商品列表
     * @param actType
     * @param pageIndex
     * @return
     */
    private YJLGsonRequest<FreshActvityRes> getActivityRequest(Serializable actType , int pageIndex){
        // indexFlag is always sent as -1. Only actType and pageIndex vary between calls, and
        // pageSize is the base class PAGE_SIZE.
        Map<String, Object> params = new HashMap<>();
        params.put("actType", actType);
        params.put("indexFlag", -1);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", PAGE_SIZE);
        // Passing this as the listener sends the parsed FreshActvityRes back into this fragment's
        // onBindData and showDataEmptyUI.
        YJLGsonRequest<FreshActvityRes> request = new YJLGsonRequest<>("eshop.ActivityService.activities", params,
                FreshActvityRes.class, this);
        return request ;
    }

    /**
     * Created in firstLoaindData and null before it runs. It holds every row loaded so far.
     */
    PickGoodAdapter mPickGoodAdapter ;

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        super.initHeaderView(headerView);
        Activity mActivity = getActivity() ;
        Intent intent = mActivity.getIntent() ;
        // The title comes only from the PARAM_TITLE extra, and the header's right-hand area is
        // hidden.
        String title = intent.getStringExtra(PickGoodsActivity.PARAM_TITLE) ;
        headerView.setTitleText(title);
        headerView.hideRighLayout();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void getNextPageData(String loadTag, LoadingUiType loadingUiType) {
        // The page index is computed from the rows already in the adapter and PAGE_SIZE, so the
        // next request follows on from what is shown.
        YJLGsonRequest<FreshActvityRes> request = getActivityRequest(actType , getPageIndex(mPickGoodAdapter.getCount() , PAGE_SIZE));
        addYJLGsonRequest2QueueByTag(request,loadTag,loadingUiType);
        startQueueRequests(true, loadTag);
    }

    @Override
    public void firstLoaindData(String loadTag, LoadingUiType loadingUiType) {


        // Puts a transparent 5dp gap between cards instead of a visible divider line.
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent))
                , DisplayUtil.dip2px(getActivity() , 5.0));

        mPickGoodAdapter = new PickGoodAdapter(getActivity()) ;

        mListView.setAdapter(mPickGoodAdapter);



        Activity act = getActivity() ;
        Intent intent = act.getIntent() ;
        // Read after the adapter is set and before the request is built, so the first request and
        // all later ones use the Intent's type. If the extra is missing, "-1" is kept.
        actType = IntentExtraUtils.getString(intent ,PickGoodsActivity.PARAM_TYPE ,"-1" ) ;


        YJLGsonRequest<FreshActvityRes> bigRequest = getActivityRequest(actType , 1);
        addYJLGsonRequest2QueueByTag(bigRequest,loadTag,loadingUiType);

        startQueueRequests(true,loadTag);


    }

    @Override
    public void onRefreshData(String loadTag, LoadingUiType loadingUiType) {
        YJLGsonRequest<FreshActvityRes> request = getActivityRequest(actType , 1);
        addYJLGsonRequest2QueueByTag(request,loadTag,loadingUiType);
        startQueueRequests(true, loadTag);

    }

    @Override
    public void onBindData(Object target, Object requestTag, boolean isLoadMore) {
        if (target instanceof FreshActvityRes) {
            FreshActvityRes res = (FreshActvityRes)target ;
            // A null or empty infos list leaves the current rows and the load-more state
            // untouched.
            if (!CollectionUtils.isNullOrEmpty(res.getInfos())) {
                if (!isLoadMore) {
                    // A refresh or first load replaces all rows, and a load-more page is appended
                    // after them.
                    mPickGoodAdapter.replaceAll(res.getInfos());
                }else{
                    mPickGoodAdapter.addAll(res.getInfos()) ;
                }
                // Receives this page's items and PAGE_SIZE, so the list's load-more state follows
                // the page just received.
                setLoadMoreState(res.getInfos() , PAGE_SIZE) ;
            }
        }
    }



    @Override
    public boolean showDataEmptyUI(Object obj) {
        if (obj instanceof FreshActvityRes){
            FreshActvityRes res = (FreshActvityRes)obj ;
            // Returns true only for a FreshActvityRes with zero items. Any other object returns
            // false.
            if (CollectionUtils.getSize(res.getInfos()) <= 0){
                return true ;
            }
        }
        return false;
    }


    /**
     * Inflates one fresh_big_activity_content card per ActivityBean. It also acts as the click
     * listener for each card's buy button, so one instance serves every row.
     */
    public class PickGoodAdapter  extends YJLArrayAdapter<ActivityBean>  implements View.OnClickListener{

        public PickGoodAdapter(Context context) {
            super(context, null, R.layout.fresh_big_activity_content);
        }

        @Override
        public void bindItemData(View itemView, ActivityBean object, ViewHolder holder) {
            ImageView fresh_big_activity_banner = holder.getView(R.id.fresh_big_activity_banner) ;
            TextView fresh_big_activity_title = holder.getView(R.id.fresh_big_activity_title) ;
            TextView fresh_big_activity_desc = holder.getView(R.id.fresh_big_activity_desc) ;
            TextView fresh_big_activity_price = holder.getView(R.id.fresh_big_activity_price) ;
            TextView fresh_big_activity_price_cell = holder.getView(R.id.fresh_big_activity_price_cell) ;
            TextView fresh_big_activity_old_price = holder.getView(R.id.fresh_big_activity_old_price) ;
            TextView fresh_big_activity_people = holder.getView(R.id.fresh_big_activity_people) ;
            LinearLayout fresh_big_activity_begin_buy = holder.getView(R.id.fresh_big_activity_begin_buy) ;
            // The bean is stored as the button's tag so onClick can tell which item was tapped.
            // Rebinding a recycled view overwrites the tag.
            fresh_big_activity_begin_buy.setTag(object) ;

            fresh_big_activity_begin_buy.setOnClickListener(this);


            YjlImageLoader.getInstance().displayImage(object.getActivityImageUrl() ,
                    fresh_big_activity_banner, YjlImageLoaderOption.createRectangleDisplayImageOptions());

            fresh_big_activity_title.setText(object.getActivityName());
            fresh_big_activity_desc.setText(object.getActivityDesc());
            // Each price is converted with Double.valueOf, formatted by format2BitIfNeed and
            // prefixed with ¥. The current price uses getActivityPrice and the struck price uses
            // getRatePrice.
            fresh_big_activity_price.setText("¥"+ MoneyFormatUtil.format2BitIfNeed(Double.valueOf(object.getActivityPrice())));
            fresh_big_activity_price_cell.setText("/"+object.getItemsStr());
            fresh_big_activity_old_price.setText("¥"+MoneyFormatUtil.format2BitIfNeed(Double.valueOf(object.getRatePrice())));
            // Shows the attendee count followed by the 人团 suffix.
            fresh_big_activity_people.setText(object.getAttendeesCount()+"人团");
            fresh_big_activity_begin_buy.setTag(object) ;



        }

        @Override
        public void onClick(View v) {
            // The bean comes from the tag set in bindItemData. Its detail URL is opened in
            // WebViewActivity with an empty string as the third argument.
            ActivityBean bean = (ActivityBean)v.getTag() ;
            String detailUrl = bean.getDetailUrl() ;
            WebViewActivity.start(PickGoodsFragment.this.getActivity(), detailUrl ,"");
        }
    }



}
