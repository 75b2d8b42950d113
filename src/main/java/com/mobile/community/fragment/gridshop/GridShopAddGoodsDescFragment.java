/*
 * Edits the description items (text plus image) of one goods id and submits them as the goods
 * detail. Items come from the "goods_detail" extra or from saved state, and are shown and edited
 * through GoodsDescItemLayout. On submit, items whose image is not an "http" URL are collected as
 * local paths. If there are none, the detail is posted directly; otherwise a Qiniu token request
 * runs first. Its response supplies uploaded image names, which are matched back to the local
 * items in order before the detail is posted. mStep ties the per-item image and delete callbacks
 * to the row they came from. A GridShopRefreshStoreEvent is posted whenever the fragment is
 * destroyed.
 */
package com.mobile.community.fragment.gridshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.AddGoodsDetailRes;
import com.mobile.community.bean.gridshop.GoodsDescItem;
import com.mobile.community.bean.gridshop.GoodsDescReq;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.event.GridShopRefreshStoreEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.gridshop.GoodsDescItemLayout;
import com.mobile.community.widgets.gridshop.GoodsDescItemView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GridShopAddGoodsDescFragment extends BaseNewFragment implements GoodsDescItemView.OnGoodsDescActionListener {

    /**
     * Bundle keys for the current step and the item list, written in onSaveInstanceState and read
     * in onCreate.
     */
    private static final String STATE_STEP = "state_step";
    private static final String STATE_DESC_ITEMS = "state_desc_items";

    private GoodsDescItemLayout mDescItemLayout;
    private List<GoodsDescItem> mDescItems = new ArrayList<>();
    private TextView mAddDesc;
    /**
     * Step of the row that last asked to add an image or be deleted. It is kept in the saved state
     * because the image-picker result arrives later, in onSelectImageCallback.
     */
    private int mStep;
    private Dialog mDialog;
    /**
     * Defaults to 0 when the intent has no "goods_id" extra.
     */
    private int mGoodsId;

    public static GridShopAddGoodsDescFragment newInstance() {
        return new GridShopAddGoodsDescFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mStep = savedInstanceState.getInt(STATE_STEP);
            mDescItems = (List<GoodsDescItem>) savedInstanceState.get(STATE_DESC_ITEMS);
            LogUtils.d("onActivityCreated step=" + mStep + "; items=" + mDescItems.size()
                  + "; content: " + (mDescItems.isEmpty() ? "" : mDescItems.get(0).getDescribes()));
        }
    }

    @Override
    public void onDestroy() {
        // Posted on every destroy, whether or not a submit succeeded.
        EventBus.getDefault().post(new GridShopRefreshStoreEvent());
        super.onDestroy();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        mGoodsId = intent.getIntExtra("goods_id", 0);
        // A missing extra becomes an empty list, so initContentViews can safely check its size.
        mDescItems = (List<GoodsDescItem>) intent.getSerializableExtra("goods_detail");
        if (mDescItems == null)
            mDescItems = new ArrayList<>();
        LogUtils.d("edit desc size: " + mDescItems.size());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_goods_desc;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText("添加商品详情");
        titleHeadLayout.hideRightImg();
        titleHeadLayout.setRightAgainText("完成");
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                submitGoodsDescItemList();
            }
        });
    }

    protected void submitGoodsDescItemList() {
        // Validity is decided by the layout; on failure nothing is sent.
        if (!mDescItemLayout.isDescItemListValid()) {
            toast("请填写商品描述信息或者图片");
            return;
        }

        List<GoodsDescItem> items = mDescItemLayout.getDatas();
        List<String> urls = new ArrayList<>();
        // URLs starting with "http" are treated as already uploaded and skipped. All other image
        // URLs are local paths that still need uploading.
        for (GoodsDescItem i : items) {
            if (i.getImageUrl().startsWith("http"))
                continue;
            urls.add(i.getImageUrl());
        }

        // With no local images, each item is sent with its image key in place of the URL. For
        // example, two remote items produce two beans holding their keys and descriptions.
        if (CollectionUtils.isNullOrEmpty(urls)) {
            ArrayList<GoodsDescItem> datas = new ArrayList<>();
            for (int j = 0; j < items.size(); j++) {
                GoodsDescItem item = items.get(j);
                GoodsDescItem bean = new GoodsDescItem();
                bean.setDescribes(item.getDescribes());
                bean.setImageUrl(item.getImageKey());
                datas.add(bean);
            }
            addYJLGsonRequest2DefaultQueue(getAddGoodsDetailRequest(datas));
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
            return;
        }

        QiNiuUploadReq req = new QiNiuUploadReq();
        // The local paths are passed along with the token request. Its QiNiuUploadRes lists the
        // uploaded names in getQiniuImageNames, which onResponseSuccess consumes.
        YJLGsonRequest<QiNiuUploadRes> request = new YJLGsonRequest<>("base.QiniuService.getToken", req,
              QiNiuUploadRes.class, this, urls);
        request.setParserKey("data.infos");
        addYJLGsonRequest2DefaultQueue(request);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache, Object object, Object flag) {
        if (response instanceof QiNiuUploadRes) {
            // 上传非http图片成功，开始添加商品详情
            QiNiuUploadRes res = (QiNiuUploadRes) response;
            if (res != null) {
                List<String> names = res.getQiniuImageNames();
                List<GoodsDescItem> items = mDescItemLayout.getDatas();
                ArrayList<GoodsDescItem> datas = new ArrayList<>();
                // k advances only on non-http items, matching the order in which submit collected
                // local paths. For items [http, local, local], the beans get item0's key, names[0]
                // and names[1]. This relies on the layout's data not changing between submit and
                // the response.
                int k = 0;
                for (int j = 0; j < items.size(); j++) {
                    GoodsDescItem item = items.get(j);
                    GoodsDescItem bean = new GoodsDescItem();
                    bean.setDescribes(item.getDescribes());
                    if (item.getImageUrl().startsWith("http"))
                        bean.setImageUrl(item.getImageKey());
                    else {
                        bean.setImageUrl(names.get(k));
                        k++;
                    }
                    datas.add(bean);
                }
                // The detail request is added to the running queue instead of a newly started
                // default queue.
                addRequst2RunningQueue(getAddGoodsDetailRequest(datas));
            }
        } else if (response instanceof AddGoodsDetailRes) {
            Activity context = getActivity();
            // A detached fragment has no activity, so the success toast and finish are skipped.
            if (context == null)
                return;
            toastSuccess("添加商品详情成功");
            context.finish();
        }
    }

    private YJLGsonRequest<AddGoodsDetailRes> getAddGoodsDetailRequest(List<GoodsDescItem> datas) {
        GoodsDescReq req = new GoodsDescReq();
        req.setGoodsId(mGoodsId);
        req.setDetails(datas);
        return new YJLGsonRequest<>("Linli.goodsService.addGoodsDetail", req, AddGoodsDetailRes.class, this);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mAddDesc = (TextView) getView(R.id.desc_add);
        mDescItemLayout = (GoodsDescItemLayout) getView(R.id.desc_item_layout);
        mDescItemLayout.setOnGoodsDescActionListener(this);
        mAddDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDescItemLayout.add(new GoodsDescItem());
            }
        });
        // A new or empty detail starts with two blank items so the user has rows to fill.
        if (mDescItems.size() <= 0) {
            LogUtils.d("initContentViews add desc items");
            mDescItems = new ArrayList<>();
            for (int i = 0; i < 2; i++)
                mDescItems.add(new GoodsDescItem());
        }
        // The layout is filled from mDescItems, whether they came from the intent, saved state or
        // the two blank items.
        mDescItemLayout.replaceAll(mDescItems);
    }

    @Override
    protected void onSelectImageCallback(List<String> data) {
        // Only the first selected path is used, matching selectImage(1). Clearing the image key
        // marks the row as a new local image, so submit will upload it. Nothing happens if the
        // step no longer has an item.
        GoodsDescItem item = mDescItemLayout.getItem(mStep);
        if (item != null) {
            item.setImageUrl(data.get(0));
            item.setImageKey("");
            mDescItemLayout.stepDataChange(mStep);
        }
    }

    @Override
    public void onGoodsDescDelete(GoodsDescItemView view, GoodsDescItem data) {
        // The step is captured before the dialog opens. The second listener both dismisses and
        // removes that step; the first only dismisses.
        mStep = data.getStep();
        mDialog = ResultDialog.createMsgDialog(getActivity(), "确定删除?", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDescItemLayout.removeStep(mStep);
            }
        });
        mDialog.show();
    }

    @Override
    public void onGoodsDescAddImage(GoodsDescItemView view, GoodsDescItem data) {
        // Records which row asked for an image before opening the picker, so the callback updates
        // that row.
        mStep = data.getStep();
        hideSoftInput();
        selectImage(1);
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_STEP, mStep);
        // The layout's current data is saved, not mDescItems, so unsubmitted edits survive
        // recreation and onCreate restores them.
        outState.putSerializable(STATE_DESC_ITEMS, (Serializable) mDescItemLayout.getDatas());
    }
}
