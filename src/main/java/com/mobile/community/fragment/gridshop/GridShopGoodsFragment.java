/*
 * Shows one seller store: a list header with the store image, name and expandable introduction,
 * then the store's goods, with like toggling, comment, buy and detail navigation, and a dialog
 * after a purchase succeeds. The store id comes from the launching intent in initIntentParam. Both
 * first load and refresh queue the same storeDetail request, and onBindData fills the header and
 * replaces the adapter contents from its response. The loaded store info is shared state: the buy
 * and detail handlers read it, so they rely on a store response having been bound. onLikeClick
 * records the tapped item for the like response to update, and the buy/detail handlers set a flag
 * that the EventBus purchase handler reads.
 */
package com.mobile.community.fragment.gridshop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.gridshop.GridShopBuyDialogAcitivity;
import com.mobile.community.activity.gridshop.GridShopGoodsDetailActivity;
import com.mobile.community.activity.gridshop.GridShopLeaveMessageListActivity;
import com.mobile.community.adapter.GridShopGoodsAdapter;
import com.mobile.community.bean.gridshop.GoodsBuyDialogInfo;
import com.mobile.community.bean.gridshop.GoodsItem;
import com.mobile.community.bean.gridshop.LikeGoodsRes;
import com.mobile.community.bean.gridshop.MyStoreGoodsList;
import com.mobile.community.bean.gridshop.MyStoreGoodsListRes;
import com.mobile.community.event.GridShopBuySuccessEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.AppUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PhoneClickableSpan;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *  Description:商铺商品列表
 */
public class GridShopGoodsFragment extends BaseNewListViewFragment implements GridShopGoodsAdapter.OnGoodsEventListener {

    /**
     * Looked up from the inflated header at the end of initContentViews; setStoreInfo depends on
     * it being set first.
     */
    private ExpandableTextView mStoreInfoTextView; //可展开的TextView
    private ImageView mStoreImage;
    private TextView mStoreName;

    private GridShopGoodsAdapter mGoodsAdapter;

    /**
     * Stays 0 when the extra is missing or not numeric, and the store request is then sent with
     * "0".
     */
    private int mSellerStoreId;
    /**
     * Null until the first store response is bound; onBuyClick and onGoodsItemClick dereference
     * it.
     */
    private MyStoreGoodsList mStoreInfo; //商家店铺详情
    /**
     * Only the most recently tapped item is kept, and the like response updates whatever item this
     * holds when it arrives.
     */
    private GoodsItem mGoodsItem; //商品选中的item 点赞用
    /**
     * Kept as a second list header instead of the ListView empty view, so the store header stays
     * visible when there are no goods.
     */
    private View mEmptyHeaderView; //空view与适配器分开


    /**
     * Copies the launching Intent's extras into the fragment arguments through AndroidUtils.
     */
    public static GridShopGoodsFragment newInstance(Intent intent) {
        GridShopGoodsFragment fragment = new GridShopGoodsFragment();
        Bundle arguments = AndroidUtils.intentToFragmentArguments(intent);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // The extra is read as Serializable and parsed from its toString(), so both an Integer and
        // a numeric String work, for example "12" gives 12; a parse failure leaves the id at 0.
        Serializable serializableExtra = intent.getSerializableExtra("seller_store_id");
        if (serializableExtra != null) {
            try {
                mSellerStoreId = Integer.parseInt(serializableExtra.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // A missing id is reported only in debug builds; release builds continue silently with
            // id 0.
            if (AppUtils.isDebug()) {
                toast("没有配置商铺id");
            }
        }

    }


    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        headerView.setTitleText(R.string.grid_shop_title);
        headerView.setHeadBackgroundResource(R.color.white);
        headerView.hideRightImg();
        // Back finishes the host activity; the right action does nothing because the right image
        // is hidden.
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
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Inflated with the ListView as parent but not attached, so the header gets layout params
        // suitable for the list.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.grid_shop_goods_header, mListView, false);
        mStoreImage = getView(headerView, R.id.gs_my_store_image);
        mStoreName = getView(headerView, R.id.gs_my_store_name);

        mListView.addHeaderView(headerView);
        //拦截headerView的点击事件
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //空视图
        FrameLayout frameLayout = new FrameLayout(getActivity());
        mEmptyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data, frameLayout, false);
        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyParams.topMargin = DisplayUtil.dip2px(40);
        frameLayout.addView(mEmptyHeaderView, emptyParams);
        mEmptyHeaderView.setVisibility(View.GONE);
        mListView.addHeaderView(frameLayout);



        mListView.setDividerHeight(DisplayUtil.dip2px(0));
        mGoodsAdapter = new GridShopGoodsAdapter(getActivity());
        mListView.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setOnGoodsEventListener(this);

        mStoreInfoTextView = (ExpandableTextView) headerView.findViewById(R.id.expand_text_view);

    }

    /**
     * 显示商家店铺的详情
     */
    private void setStoreInfo(String introduction, String address, String phone) {
        mStoreInfoTextView.setText(getStoreInfoHtmlText(introduction, address, phone));
        //不设置LinkMovementMethod就没有点击事件
        ((TextView) mStoreInfoTextView.findViewById(R.id.expandable_text)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds introduction, a blank line, the address line, then the phone line, and applies the
     * click span and the teal color only to the phone line. Example: introduction "A", address
     * "B", phone "1" gives startPhone 10, and both spans cover 10 to 16. Because the spans are
     * EXCLUSIVE_EXCLUSIVE and the trailing newline is appended afterwards, that newline is not
     * styled.
     */
    private Spanned getStoreInfoHtmlText(String introduction, String address, String phone) {
        SpannableStringBuilder htmlBuilder = new SpannableStringBuilder(introduction);

        htmlBuilder.append("\n\n经营地址：");
        htmlBuilder.append(address).append("\n");
        int startPhone = htmlBuilder.length();
        htmlBuilder.append("联系电话:" + phone);
        htmlBuilder.setSpan(new PhoneClickableSpan(phone), startPhone, htmlBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        htmlBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#41B9B2")), startPhone, htmlBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        htmlBuilder.append("\n");


        return htmlBuilder;
    }

    @Override
    public void firstLoaindData(String loadDataTag, LoadingUiType loadingUiType) {
        // Queues the store request under the caller's tag; onRefreshData does exactly the same, so
        // a refresh reloads the whole store.
        addYJLGsonRequest2QueueByTag(getStoreGoodsList(), loadDataTag, loadingUiType);
        startQueueRequests(true,loadDataTag);

    }

    @Override
    public void onRefreshData(String loadDataTag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getStoreGoodsList(), loadDataTag, loadingUiType);
        startQueueRequests(true,loadDataTag);
    }

    /**
     * The store response carries every item at once, and onBindData marks loading as over.
     */
    @Override
    public void getNextPageData(String loadDataTag, LoadingUiType loadingUiType) {
        //不需要加载下一页
    }

    /**
     * Taps on goods reach onGoodsItemClick through the adapter listener instead of this handler.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onBindData(Object response, Object requestTag, boolean isCacheData) {
        // A store response replaces the header data and the full goods list.
        if (response instanceof MyStoreGoodsListRes) {
            MyStoreGoodsListRes res = (MyStoreGoodsListRes) response;
            //商家信息
            mStoreInfo = res.getInfos();
            setStoreInfo(mStoreInfo.getIntroduction(), mStoreInfo.getStreetAddress(), mStoreInfo.getPhone());
            //显示商家信息
            YjlImageLoader.getInstance().displayImage(mStoreInfo.getImageKey(), mStoreImage, YjlImageLoaderOption.createRectangleDisplayImageOptions());
            mStoreName.setText(mStoreInfo.getName());

            //商家所有的商品列表
            mGoodsAdapter.replaceAll(mStoreInfo.getGoods());

            setLoadOver(true);
        } else if (response instanceof LikeGoodsRes) {
            // The like response may arrive after the fragment has detached; in that case the local
            // update is skipped.
            if (getActivity() == null) {
                return;
            }
            //点赞完成后直接在本地更新点赞数 和是否点赞
            if (mGoodsItem.isLike()) {
                mGoodsItem.setLikeReviewCnt(mGoodsItem.getLikeReviewCnt() - 1);
                mGoodsItem.setIsLike(1);
                toast("取消点赞成功");
            } else {
                mGoodsItem.setLikeReviewCnt(mGoodsItem.getLikeReviewCnt() + 1);
                mGoodsItem.setIsLike(2);
                toast("点赞成功");
            }
            // The counts were changed on the adapter's own item object, so redrawing is enough to
            // show them.
            mGoodsAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public boolean showDataEmptyUI(Object response) {
    // Only the store response toggles the inline empty header. Returning false on every path keeps
    // the base empty UI from replacing the store header.
    if (response instanceof MyStoreGoodsListRes){
        if (mGoodsAdapter.getCount() == 0){
            mEmptyHeaderView.setVisibility(View.VISIBLE);
        }else {
            mEmptyHeaderView.setVisibility(View.GONE);
        }
    }
        return false;
    }


    /**
     * 获取商家店铺商品详情
     */
    private YJLGsonRequest<MyStoreGoodsListRes> getStoreGoodsList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sellerStoreId", mSellerStoreId + "");
        return new YJLGsonRequest<>("Linli.sellerStoreService.storeDetail", params, MyStoreGoodsListRes.class, this);
    }

    /**
     * 点击评论
     */
    @Override
    public void onCommentClick(View view, GoodsItem goodsItem) {
        GridShopLeaveMessageListActivity.start(view.getContext(), goodsItem.getId());
    }

    /**
     * 点击购买
     */
    @Override
    public void onBuyClick(View view, GoodsItem goodsItem) {
        isShowGoodsDetail = false;
        // Packs the store address, service community, receive address and phone with the tapped
        // item for the buy dialog.
        GridShopBuyDialogAcitivity.start(view.getContext(), new GoodsBuyDialogInfo(mStoreInfo.getStreetAddress(), mStoreInfo.getServiceCommuity(), mStoreInfo.getReciveAddress(), goodsItem, mStoreInfo.getPhone()));

    }

    /**
     * 点击喜欢
     */
    @Override
    public void onLikeClick(View view, GoodsItem goodsItem) {
        mGoodsItem = goodsItem;
        // The separate "like" tag keeps this request apart from the list-load tag and shows a
        // dialog-style loading state.
        addYJLGsonRequest2QueueByTag(getLikeGoodsRequest(goodsItem), "like", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "like");
    }

    private YJLGsonRequest<LikeGoodsRes> getLikeGoodsRequest(GoodsItem goodsItem) {
        LogUtils.d("goodsId=" + goodsItem.getId());
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsItem.getId() + "");
        // The type is chosen from the state before the toggle: "2" when the item is currently
        // liked, otherwise "1".
        params.put("type", goodsItem.isLike() ? "2" : "1");

        YJLGsonRequest<LikeGoodsRes> request = new YJLGsonRequest<>("Linli.goodsService.markGoods", params, LikeGoodsRes.class, this);

        return request;
    }

    /**
     * 标记了是真正点击一个商品事件 用于判断返回是真正购买成功
     */
    private boolean isShowGoodsDetail = false;

    @Override
    public void onGoodsItemClick(View view, GoodsItem goodsItem) {
        // Marks the detail screen as the origin, so a later purchase-success event does not open
        // this fragment's dialog.
        isShowGoodsDetail = true;
        GridShopGoodsDetailActivity.start(getActivity(), new GoodsBuyDialogInfo(mStoreInfo.getStreetAddress(), mStoreInfo.getServiceCommuity() ,mStoreInfo.getReciveAddress(), goodsItem, mStoreInfo.getPhone()));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        //注册EventBus事件
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this handler on the main thread for each GridShopBuySuccessEvent. It shows
     * the success dialog with the event's phone only while attached and only when the purchase
     * started from the buy button.
     */
    public void onEventMainThread(GridShopBuySuccessEvent event) {
        FragmentActivity activity = getActivity();
        if (activity != null && !isShowGoodsDetail) {
            BuySuccessDialog buySuccessDialog = new BuySuccessDialog(activity, event.phone);
            buySuccessDialog.show();
        }
    }
}
