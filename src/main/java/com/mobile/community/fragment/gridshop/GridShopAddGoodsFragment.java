/*
 * Provides the screen for adding a new goods item or editing an existing one: a description, a
 * single image, per-size prices and a free-shipping checkbox. Saving validates the input and then
 * goes one of two ways. If a new local image was picked, it first sends a
 * base.QiniuService.getToken request carrying that image path, and the returned image name becomes
 * mImageKey. If an edit keeps its current image, it reuses the stored key. Either way, the
 * Linli.goodsService.addGoods request then runs. A reply to an edit opens the detail-description
 * page; a reply to a new item asks the user whether to add details now.
 */
package com.mobile.community.fragment.gridshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.gridshop.GridShopAddGoodsDescActivity;
import com.mobile.community.bean.gridshop.AddGoodsReq;
import com.mobile.community.bean.gridshop.AddGoodsRes;
import com.mobile.community.bean.gridshop.EditGoodsInfo;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.event.GridShopRefreshStoreEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.MyGridView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.gridshop.GoodSkuInputLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息添加页面
 */
public class GridShopAddGoodsFragment extends BaseNewFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    MyGridView mImageGridView; // 图片
    private InputEditText mDescView;
    private GoodSkuInputLayout mSkusLayout; // 尺寸对应价格输入layout
    private CheckBox mSupportDis; // 是否包邮

    /**
     * Set only for a locally picked image and reset on each save tap, so it follows the image
     * currently picked.
     */
    private String mImagePath; // 本地用户选择的图片的path
    /**
     * Filled just before the add request is built, either from the edited goods' stored key or
     * from the upload reply, and sent as the default image URL.
     */
    private String mImageKey; // 七牛返回的图片的key
    /**
     * Stays null when adding new goods, and is non-null when editing, so it selects the edit paths
     * throughout the screen.
     */
    private EditGoodsInfo mEditGoodsInfo;// 正在编辑的商品信息
    private Dialog mDialog;

    public static GridShopAddGoodsFragment newInstance() {
        return new GridShopAddGoodsFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mEditGoodsInfo = (EditGoodsInfo) intent.getSerializableExtra("edit_goods_info");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_goods;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        headLayout.setTitleText("添加商品");
        headLayout.setHeadBackgroundResource(R.color.white);
        headLayout.hideRightImg();
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {

            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        getView(R.id.gs_add_goods_complete).setOnClickListener(this);
        mImageGridView = (MyGridView) getView(R.id.gs_add_goods_image);
        mDescView = (InputEditText) getView(R.id.gs_add_goods_desc);
        mSkusLayout = (GoodSkuInputLayout) getView(R.id.gs_add_goods_sizes_layout);
        mSupportDis = (CheckBox) getView(R.id.gs_add_goods_checkbox);

        // Only one image is allowed, because saving reads only the first entry of the upload list.
        getImagePickAdapter().setMaxCount(1);
        mImageGridView.setAdapter(getImagePickAdapter());

        // Prefills the form when editing. The existing image URL goes into the picker, and saving
        // later recognises it by its "http" prefix, so it is not uploaded again.
        if (mEditGoodsInfo != null) {
            mDescView.setText(mEditGoodsInfo.getDescribes());
            getImagePickAdapter().add(mEditGoodsInfo.getDefaultImageUrl());
            // The checkbox is checked when supportDis is 0; the request builder maps it back the
            // same way (checked to 0, unchecked to 1).
            mSupportDis.setChecked(mEditGoodsInfo.getSupportDis() == 0);
            mSkusLayout.addEditGoodSize(mEditGoodsInfo.getSkus());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gs_add_goods_complete) {
            addGoodsDesc();
        }
    }

    /**
     * 添加商品信息（上传图片至七牛）
     */
    private void addGoodsDesc() {
        // The description is required because it is sent both as the goods name and as its
        // description.
        if (TextUtils.isEmpty(mDescView.getText().toString().trim())) {
            toast("请输入商品描述");
            mDescView.requestFocus();
            return;
        }
        mImagePath = null;
        List<String> imageList = getImagePickAdapter().getUploadImageList();
        if (CollectionUtils.getSize(imageList) > 0) {
            String path = imageList.get(0);
            // An entry starting with "http" is the image already stored for the edited goods, so
            // only a local path counts as a new image to upload.
            if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                mImagePath = path;
            }
        }
        // New goods must have a newly picked image, while an edit may keep its current one.
        if (TextUtils.isEmpty(mImagePath) && mEditGoodsInfo == null) {
            toast("请添加图片");
            return;
        }
        if (!mSkusLayout.isSkusInputValid()) {
            toast("商品尺寸输入错误");
            return;
        }
        if (!NetworkUtils.networkIsAvailable(getActivity())) {
            toast(R.string.network_anomaly);
            return;
        }

        // 如果是编辑的情况并且没有改变图片，则不用重新上传图片到七牛
        if (TextUtils.isEmpty(mImagePath)) {
            // mEditGoodsInfo cannot be null here: with no new image, the earlier check already
            // returned for new goods.
            mImageKey = mEditGoodsInfo.getDefaultImagekey();
            addYJLGsonRequest2DefaultQueue(getAddGoodRequest());
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        } else {
            List<String> imagePaths = new ArrayList<>();
            imagePaths.add(mImagePath);
            QiNiuUploadReq req = new QiNiuUploadReq();
            // The image path list travels with the token request; its QiNiuUploadRes reply
            // supplies the stored image name that onResponseSuccess turns into mImageKey.
            YJLGsonRequest<QiNiuUploadRes> yjlGsonRequest = new YJLGsonRequest<>("base.QiniuService.getToken", req, QiNiuUploadRes.class, this, imagePaths);
            yjlGsonRequest.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(yjlGsonRequest);
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        }
    }

    /**
     * 获取添加商品信息请求
     */
    private YJLGsonRequest<AddGoodsRes> getAddGoodRequest() {
        AddGoodsReq addGoodsReq = new AddGoodsReq();
        // The same description text fills both the name and the describes field.
        addGoodsReq.setName(mDescView.getText().toString());
        addGoodsReq.setDescribes(mDescView.getText().toString());
        addGoodsReq.setSupportDis(mSupportDis.isChecked() ? 0 : 1);
        addGoodsReq.setDefaultImageUrl(mImageKey);
        addGoodsReq.setSkus(mSkusLayout.getGoodsSkuList());
        // Only edits carry a goods id; new goods are sent without one.
        if (mEditGoodsInfo != null) {
            addGoodsReq.setGoodsId(mEditGoodsInfo.getGoodsId());
        }

        YJLGsonRequest<AddGoodsRes> request = new YJLGsonRequest<>("Linli.goodsService.addGoods", addGoodsReq, AddGoodsRes.class, this);
        request.setRequestToPost();
        request.setParserKey("data.infos");
        return request;
    }

    @Override
    public void onResponseSuccess(Object obj, boolean fromCache, Object queueTag, Object what) {
        // The two reply types drive the save chain: an upload reply leads on to the add request,
        // and an add reply ends the flow.
        if (obj instanceof QiNiuUploadRes) {
            QiNiuUploadRes res = (QiNiuUploadRes) obj;
            if (res != null) {
                // The first returned image name is taken as the key before building the add
                // request, since getAddGoodRequest reads mImageKey.
                mImageKey = res.getQiniuImageNames().get(0);
                addRequst2RunningQueue(getAddGoodRequest());
            }
        } else if (obj instanceof AddGoodsRes) {
            AddGoodsRes res = (AddGoodsRes) obj;
            // 编辑添加
            if (mEditGoodsInfo != null) {
                Activity activity = getActivity();
                // The response can arrive after the fragment has left its activity, so nothing is
                // started in that case.
                if (activity == null) return;
                // Hands on the goods id and its existing description list, then closes this page
                // so going back skips the form.
                GridShopAddGoodsDescActivity.start(activity, mEditGoodsInfo.getGoodsId(), mEditGoodsInfo.getDescList());
                activity.finish();
            } else {
                // For new goods, the id comes from the server reply, because no id existed before
                // saving.
                showAddDetailDescDialog(res.getGoodsId());
            }
        }
    }

    /**
     * 显示添加详细描述对话框
     */
    private void showAddDetailDescDialog(final int goodsId) {
        final Activity activity = getActivity();
        if (activity == null) return;

        // The first listener belongs to the decline button and the second to the go-now button,
        // matching the order of the two labels.
        mDialog = ResultDialog.createGreenRightTitleMsgDialog(activity, "温馨提示",
                "你的商品信息添加完成！建议你上传相关的商品详情，以便用户更了解你的产品",
                "现在就去", "残忍拒绝", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 残忍拒绝，则返回到我的店铺页面
                        EventBus.getDefault().post(new GridShopRefreshStoreEvent());
                        activity.finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 现在就去
                        GridShopAddGoodsDescActivity.start(activity, goodsId);
                        activity.finish();
                    }
                });

        // The dialog cannot be dismissed by back or by an outside touch, so the user must pick one
        // of the two buttons, and each of them finishes the activity.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String errorString, String content, Object queueTag, Object what) {
        super.onResponseCodeFailure(errorCode, errorString, content, queueTag, what);
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object queueTag, Object what) {
        super.onResponseFailure(volleyError, queueTag, what);
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
