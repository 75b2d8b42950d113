/*
 * Shows the seller's own store as one list: a header with the store name, image and an expandable
 * block of introduction, address and phone, then a hidden empty-tip header, then the goods rows.
 * Each first load or refresh sends one store-detail request. onBindData rebuilds mMyStoreInfo from
 * that response and replaces every goods row in the adapter, with no paging. A delete goes through
 * a confirmation dialog, remembers the item in mGoodsItem, and removes that item when the delete
 * response comes back. The fragment stays on the default EventBus from onCreate to onDestroy, so
 * edit events patch the introduction in place and refresh events reload the store detail.
 */
package com.mobile.community.fragment.gridshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.gridshop.GridShopAddGoodsActivity;
import com.mobile.community.activity.gridshop.GridShopCreateStep2Acitivity;
import com.mobile.community.activity.gridshop.GridShopGoodsDetailActivity;
import com.mobile.community.activity.gridshop.GridShopStoreOrderAcitivity;
import com.mobile.community.adapter.GridShopMyStoreAdapter;
import com.mobile.community.bean.gridshop.DeleteGoodsRes;
import com.mobile.community.bean.gridshop.EditGoodsInfo;
import com.mobile.community.bean.gridshop.GoodsItem;
import com.mobile.community.bean.gridshop.MyStoreGoodsList;
import com.mobile.community.bean.gridshop.MyStoreGoodsListRes;
import com.mobile.community.bean.gridshop.StoreInfo;
import com.mobile.community.event.GridShopEditStoreEvent;
import com.mobile.community.event.GridShopRefreshStoreEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.DropDownMenuView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Acts as the click listener for the add-goods button and as the adapter's listener for delete,
 * edit and goods-tap callbacks.
 */
public class GridShopMyStoreFragment extends BaseNewListViewFragment implements View.OnClickListener, GridShopMyStoreAdapter.OnMyStoreEventListener {
    /**
     * Stays null until the first store-detail response is bound; the drop-down menu offers the
     * edit entry only once it is set.
     */
    private StoreInfo mMyStoreInfo;
    private TextView mStoreName;
    private ImageView mStoreImage;
    private GridShopMyStoreAdapter mMyStoreAdapter;
    private DropDownMenuView mDownMenuView;
    private Button mAddGoodsBtn;
    private View mEmptyTipView;
    private ExpandableTextView mStoreInfoTextView;
    /**
     * Fixed tag so the delete request is queued apart from the tags the base class passes to the
     * load and refresh methods.
     */
    private static final String HTTP_TAG_DELETE = "tag_delete";

    public static GridShopMyStoreFragment newInstance(Intent intent) {
        GridShopMyStoreFragment fragment = new GridShopMyStoreFragment();
        // Builds the fragment arguments from the launching intent through AndroidUtils.
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(intent));
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.gs_my_store_listview_layout;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        headLayout.setTitleText(R.string.gs_my_store_title);
        headLayout.setHeadBackgroundResource(R.color.white);
        headLayout.setRightImageResource(R.drawable.ic_drop_down_menu_more_icon);
        headLayout.showRightImg();
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                GridShopMyStoreFragment.this.getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                showDropDownMenu();
            }
        });
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mAddGoodsBtn = getView(R.id.gs_my_store_add_goods_btn);
        mAddGoodsBtn.setOnClickListener(this);
        // Inflated against mListView with attachToRoot false, so it gets list-style layout params
        // but is attached only through addHeaderView.
        View headerLayout = getActivity().getLayoutInflater().inflate(R.layout.grid_shop_goods_header,
                mListView, false);
        mStoreName = getView(headerLayout, R.id.gs_my_store_name);
        mStoreImage = getView(headerLayout, R.id.gs_my_store_image);
        mListView.addHeaderView(headerLayout);
        headerLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });
        //添加空布局
        FrameLayout emptyLayout = new FrameLayout(getActivity());
        // The tip sits inside a FrameLayout so the header row stays in the list and only the inner
        // view is toggled; it starts GONE and showDataEmptyUI switches it.
        mEmptyTipView = getActivity().getLayoutInflater().inflate(R.layout.my_store_empty_tip, emptyLayout, false);
        emptyLayout.addView(mEmptyTipView);
        mListView.addHeaderView(emptyLayout);
        mEmptyTipView.setVisibility(View.GONE);
        mListView.setDividerHeight(DisplayUtil.dip2px(0));
        // Both header views are added before setAdapter, since ListView on older platform versions
        // rejects addHeaderView after an adapter is set.
        mMyStoreAdapter = new GridShopMyStoreAdapter(getActivity());
        mListView.setAdapter(mMyStoreAdapter);
        mMyStoreAdapter.setOnMyStoreEventListener(this);
        // Looked up in the header layout, not the fragment content, because the introduction block
        // lives in the list header.
        mStoreInfoTextView = (ExpandableTextView) headerLayout.findViewById(R.id.expand_text_view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void setStoreInfo(String body, String address, String contactPhone) {
        mStoreInfoTextView.setText(getStoreInfoHtmlText(body, address, contactPhone));
    }

    private Spanned getStoreInfoHtmlText(String body, String address, String contactPhone) {
        // With body "Fruit", address "No. 5" and phone "123", this gives "Fruit", a blank line,
        // the address label with "No. 5", then the phone label and "123" as a teal span;
        // String.format writes "null" for any null argument.
        String htmlText = String.format("%s<br/><br/>经营地址：%s<br/><font color=#41B9B2>联系电话:%s</font>",
                body, address, contactPhone);
        // Html.fromHtml turns each br tag into a line break and the font tag into a colored span.
        return Html.fromHtml(htmlText);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gs_my_store_add_goods_btn) {
            addGoodBtnClick();
        }
    }

    private void addGoodBtnClick() {
        // Opens the add-goods screen with no EditGoodsInfo, unlike onEditGoodsClick, which passes
        // the item to edit.
        GridShopAddGoodsActivity.start(getActivity());
    }

    private void showDropDownMenu() {
        // Builds a new menu on each tap, anchored to the header's right view; the sold-records
        // entry is always added.
        mDownMenuView = new DropDownMenuView(getActivity(), mHeadLayout.getRightAnchorView());
        mDownMenuView.addMenuItem(0, "售出记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridShopStoreOrderAcitivity.start(getActivity());
            }
        });
        if(mMyStoreInfo != null) {
            mDownMenuView.addMenuItem(0, "编辑店铺详情", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the StoreInfo built from the last store-detail response.
                    GridShopCreateStep2Acitivity.start(getActivity(), mMyStoreInfo);
                }
            });
        }
        mDownMenuView.show();
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingType) {
        // First load and refresh send the same single request, because the store detail returns
        // the store and its goods together.
        addYJLGsonRequest2QueueByTag(getStoreGoodsList(), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getStoreGoodsList(), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingType) {

    }

    @Override
    public void onBindData(Object resultInfo, Object tag, boolean isMore) {
        // Both the store-detail and delete requests report back here, so the response type decides
        // which branch runs.
        if(resultInfo instanceof MyStoreGoodsListRes) {
            MyStoreGoodsListRes res = (MyStoreGoodsListRes) resultInfo;
            MyStoreGoodsList storeList = res.getInfos();
            //绑定数据
            mMyStoreInfo = new StoreInfo();
            mMyStoreInfo.setImageKey(storeList.getImageKey());
            mMyStoreInfo.setIntroduction(storeList.getIntroduction());
            mMyStoreInfo.setName(storeList.getName());
            mMyStoreInfo.setPhone(storeList.getPhone());
            mMyStoreInfo.setSellerStoreId(storeList.getId());
            mMyStoreInfo.setStreetAddress(storeList.getStreetAddress());

            setStoreInfo(storeList.getIntroduction(), storeList.getStreetAddress(), storeList.getPhone());
            YjlImageLoader.getInstance().displayImage(storeList.getImageKey(), mStoreImage,
                    YjlImageLoaderOption.createRectangleDisplayImageOptions());
            mStoreName.setText(storeList.getName());
            // replaceAll swaps in the full goods list, so a refresh never duplicates rows.
            mMyStoreAdapter.replaceAll(storeList.getGoods());
            // Called once store and goods are bound, because this one response carries the whole
            // store.
            setLoadOver(true);
        } else if(resultInfo instanceof DeleteGoodsRes) {
            // Removes the item stored by deleteGoodsItem, which is the item from the most recently
            // confirmed delete.
            mMyStoreAdapter.remove(mGoodsItem);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object resultInfo) {
        if((resultInfo instanceof MyStoreGoodsListRes) || (resultInfo instanceof DeleteGoodsRes)) {
            if(mMyStoreAdapter.getCount() == 0)
                mEmptyTipView.setVisibility(View.VISIBLE);
            else
                mEmptyTipView.setVisibility(View.GONE);
        }
        return false;
    }

    private YJLGsonRequest<MyStoreGoodsListRes> getStoreGoodsList() {
        // Sends no parameters; the response is parsed into MyStoreGoodsListRes.
        return new YJLGsonRequest<>(
                "Linli.sellerStoreService.mystoreDetail",
                MyStoreGoodsListRes.class, this);
    }

    @Override
    public void onDeleteGoodsClick(final GoodsItem item) {
        // Deletion only starts after the user confirms in the dialog.
        showDialog("确定要删除此商品吗？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteGoodsItem(item);
            }
        });
    }

    @Override
    public void onEditGoodsClick(GoodsItem item) {
        // Wraps the item in EditGoodsInfo so the same add-goods screen opens in edit mode.
        EditGoodsInfo editGs = new EditGoodsInfo(item);
        GridShopAddGoodsActivity.start(getActivity(), editGs);
    }

    /**
     * Holds the item being deleted until its response arrives in onBindData.
     */
    private GoodsItem mGoodsItem;
    private void deleteGoodsItem(GoodsItem goodsItem) {
        mGoodsItem = goodsItem;
        // Uses the DIALOGTOAST loading type under its own tag, separate from the list loads.
        addYJLGsonRequest2QueueByTag(getDeteleGoodsRequest(goodsItem.getId()), HTTP_TAG_DELETE, LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, HTTP_TAG_DELETE);
    }

    private YJLGsonRequest<DeleteGoodsRes> getDeteleGoodsRequest(int goodsId) {
        String url = "Linli.goodsService.delGoods";
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId + "");
        // The goods id is sent as a string parameter.
        YJLGsonRequest<DeleteGoodsRes> request = new YJLGsonRequest<DeleteGoodsRes>(url, params, DeleteGoodsRes.class, this);
        // Sets the parser key data.infos on this request; the store-detail request sets none.
        request.setParserKey("data.infos");
        return request;
    }

    @Override
    public void onItemGoodsClick(GoodsItem item) {
        // Opens the detail screen with the item's detail URL.
        GridShopGoodsDetailActivity.start(getActivity(), item.getGoodDetailUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the fragment's whole lifetime, not just while its view is shown, so
        // events arrive while the edit screens are in front.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(GridShopEditStoreEvent event) {
        // Updates only the introduction and re-renders it; address and phone are reused from the
        // last loaded store info.
        mMyStoreInfo.setIntroduction(event.introduction);
        setStoreInfo(mMyStoreInfo.getIntroduction(), mMyStoreInfo.getStreetAddress(), mMyStoreInfo.getPhone());
    }

    public void onEventMainThread(GridShopRefreshStoreEvent event) {
       // Reloads the whole store detail with the BACKGROUND loading type under a fixed "refresh"
       // tag.
       addYJLGsonRequest2QueueByTag(getStoreGoodsList(), "refresh", LoadingUiType.BACKGROUND);
        startQueueRequests(true, "refresh");
    }
}
