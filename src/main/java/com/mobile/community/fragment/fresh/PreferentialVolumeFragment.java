/*
 * Lists the coupons that apply to goods and a seller passed in through the Intent, and hands the
 * tapped coupon back to the caller as a result. setInitializeView reads the "goods" and "sellerId"
 * extras into fields, and getRequestData builds the findCoupons request from them for both first
 * load and refresh. Each response replaces the whole list, and getNextPageData does nothing, so
 * there is a single page. Tapping a row sets RESULT_OK with the item under the
 * "preferentialVolumeItem" extra and finishes the activity.
 */
package com.mobile.community.fragment.fresh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.adapter.PreferentialVolumeAdapter;
import com.mobile.community.bean.PreferentialVolume;
import com.mobile.community.bean.PreferentialVolumeItem;
import com.mobile.community.bean.circle.SendGoodsReq;
import com.mobile.community.bean.circle.SendPreferentialVolumeReq;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷页面
 */
public class PreferentialVolumeFragment extends BaseNewListViewFragment implements AdapterView.OnItemClickListener{
    //优惠卷Listview 适配器
    private PreferentialVolumeAdapter preferentialVolumeAdapter=null;
    //优惠卷item
    private List<PreferentialVolumeItem> preferentialVolumeList=new ArrayList<>();

    /**
     * These are the empty list and -1 until setInitializeView replaces them with the Intent's
     * values.
     */
    private List<SendGoodsReq> goods=new ArrayList<>();
    private int sellerId=-1;
    //创建fragment
    public static PreferentialVolumeFragment newInstance() {
        PreferentialVolumeFragment fragment = new PreferentialVolumeFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
    }

    @Override
    public void getNextPageData(String loadTag, LoadingUiType loadingUiType) {

    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        setInitializeView();
    }


    /**
     * 设置头部
     */
    private void setHeadView(){
        // Uses the "title" extra when it is present and non-empty. Otherwise the default title
        // string resource is shown.
        String title= IntentExtraUtils.getString(getActivity().getIntent(),"title");
        if(TextUtils.isEmpty(title)){
            mHeadLayout.setTitleText(R.string.sx_my_preferential_volume);
        }else{
            mHeadLayout.setTitleText(title);
        }
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // Clears the right-hand text, and the right click does nothing.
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
    /**
     * 优惠卷请求参数
     */

    private YJLGsonRequest<PreferentialVolume> getRequestData(){
        // The request body carries the goods list and seller id as they stand when this is called.
        // The parser key is set to "data".
        SendPreferentialVolumeReq req=new SendPreferentialVolumeReq();
        req.setGoods(goods);
        req.setSellerId(sellerId);
        YJLGsonRequest<PreferentialVolume> request= new YJLGsonRequest<PreferentialVolume>("eshop.CouponsService.findCoupons",req, PreferentialVolume.class,PreferentialVolumeFragment.this);
        request.setParserKey("data");
        return request;
    }
    private void setInitializeView(){
        // An unchecked cast of the Serializable "goods" extra. sellerId falls back to -1 when the
        // extra is absent.
        goods = (List<SendGoodsReq>) getActivity().getIntent().getSerializableExtra("goods");
        sellerId=getActivity().getIntent().getIntExtra("sellerId",-1);
        // The adapter is given the same list instance that onBindData clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        preferentialVolumeAdapter=new PreferentialVolumeAdapter(getActivity(),preferentialVolumeList);
        mListView.setAdapter(preferentialVolumeAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data=new Intent();
        // position indexes preferentialVolumeList directly. The chosen item goes back to the
        // caller under this key with RESULT_OK.
        data.putExtra("preferentialVolumeItem",preferentialVolumeList.get(position));
        getActivity().setResult(Activity.RESULT_OK,data);
        getActivity().finish();
    }

    @Override
    public void onResponseSuccess(Object result, boolean pullToRefresh, Object info, Object obj) {
        super.onResponseSuccess(result, pullToRefresh, info, obj);
    }


    @Override
    public void firstLoaindData(String loadTag, LoadingUiType loadingUiType) {
        YJLGsonRequest<PreferentialVolume> request =getRequestData();
        addYJLGsonRequest2QueueByTag(request,loadTag,loadingUiType);
        startQueueRequests(true,loadTag);
    }

    @Override
    public void onRefreshData(String loadTag, LoadingUiType loadingUiType) {
        // Marks loading as over before the request, since this list has no further pages.
        setLoadOver(true);
        YJLGsonRequest<PreferentialVolume> request =getRequestData();
        addYJLGsonRequest2QueueByTag(request,loadTag,loadingUiType);
        startQueueRequests(true,loadTag);
    }

    @Override
    public void onBindData(Object target, Object requestTag, boolean b) {
        // Matches the request by checking that its tag contains the service name, then casts the
        // result without an instanceof check.
        if (String.valueOf(requestTag).contains("eshop.CouponsService.findCoupons")){
            PreferentialVolume preferentialVolume=(PreferentialVolume)target;
            // Clears and refills the list, so each response fully replaces the previous coupons
            // instead of appending.
            preferentialVolumeList.clear();
            preferentialVolumeList.addAll(preferentialVolume.getInfos());
            preferentialVolumeAdapter.notifyDataSetChanged();
            setLoadOver(true);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object obj) {
        if (obj instanceof PreferentialVolume){
            PreferentialVolume data=(PreferentialVolume)obj;
            // Returns true for a PreferentialVolume whose infos is null or empty. Any other object
            // returns false.
            if (data.getInfos()==null || data.getInfos().size()<=0){
                return true;
            }
        }
        return false;
    }

}
