/*
 * First step of creating a grid shop, which collects a shop image, name, phone and street address.
 * nextStep validates these fields and packs them into a StoreInfo that is passed to the step-2
 * activity. The fragment registers on EventBus in onCreate and unregisters in onDestroy. While
 * registered, a GridShopCreateStoreComplete event, which step 3 posts when it is destroyed,
 * finishes the host activity, so this screen closes once the flow ends.
 */
package com.mobile.community.fragment.gridshop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.gridshop.GridShopCreateStep2Acitivity;
import com.mobile.community.bean.gridshop.StoreInfo;
import com.mobile.community.event.GridShopCreateStoreComplete;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GridShopCreateStep1Fragment extends BaseNewFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private ImageView mImageView;
    private EditText mNameView;
    /**
     * Local path of the picked image, set only in onSelectImageCallback; while it is empty,
     * nextStep refuses to continue.
     */
    private String mImagePath;
    private EditText mPhoneView;
    private EditText mAddressView;
    private TextView mProtocolView;


    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public static GridShopCreateStep1Fragment newInstance() {
        return new GridShopCreateStep1Fragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_gs_create_store_step1;
    }


    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        mHeadLayout.setTitleText(R.string.gs_create_shop);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        getView(R.id.create_store_next_step).setOnClickListener(this);
        getView(R.id.create_store_protocol).setOnClickListener(this);
        getView(R.id.create_store_image).setOnClickListener(this);
        mImageView = (ImageView) getView(R.id.create_store_image);
        mNameView = (EditText) getView(R.id.create_store_name);
        mPhoneView = (EditText) getView(R.id.create_store_phone);
        mAddressView = (EditText) getView(R.id.create_store_address);
        // If authentication is not finished, the auth dialog opens as soon as the form is built.
        if (!finihedAuth()) {
            showAuthDialodMethod();
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.create_store_next_step) {
            nextStep();
        } else if (id == R.id.create_store_image) {
            // Hides the keyboard before the image picker opens; the chosen path comes back through
            // onSelectImageCallback.
            hideSoftInput();
            selectImage(1);
        } else if (id == R.id.create_store_protocol) {
            // The protocol page URL is the configured H5 host prefix followed by a fixed path,
            // opened in the in-app web view.
            String h5Head = StringUtils.getH5UrlHead(getActivity());
            String url = h5Head + "/h5/app/sap.html";
            WebViewActivity.start(getActivity(), url, "协议");
        }

    }


    /**
     * Checks the fields in a fixed order: image, name, phone, address. The first one that fails
     * shows its own toast and stops, so only one message appears per tap.
     */
    private void nextStep() {
        if (TextUtils.isEmpty(mImagePath)) {
            toast("请添加图片");
            return;
        }
        if (TextUtils.isEmpty(mNameView.getText().toString().trim())) {
            toast("给邻里铺起一个个性化的名字吧");
            return;
        }
        if (TextUtils.isEmpty(mPhoneView.getText().toString().trim())) {
            toast("请输入联系电话");
            return;
        }

        if (TextUtils.isEmpty(mAddressView.getText().toString().trim())) {
            toast("请输入邻里铺地址");
            return;
        }

        // Emptiness is tested on trimmed text, but the raw text, including any spaces at the ends,
        // is what goes into StoreInfo.
        StoreInfo storeInfo = new StoreInfo();
        // The image key holds a local file path here; step 2 replaces it with the uploaded key
        // before the shop is created.
        storeInfo.setImageKey(mImagePath);
        storeInfo.setName(mNameView.getText().toString());
        storeInfo.setPhone(mPhoneView.getText().toString());
        storeInfo.setStreetAddress(mAddressView.getText().toString());

        GridShopCreateStep2Acitivity.start(getActivity(), storeInfo);
    }

    @Override
    protected void onSelectImageCallback(List<String> refreshList) {
        // Only the first selected path is kept, so the callback needs a non-empty list.
        mImagePath = refreshList.get(0);
        YjlImageLoader.displayFromSDCard(mImagePath, mImageView);
    }

    /**
     * This step sends no network requests, so the response callbacks do nothing.
     */
    @Override
    public void onResponseSuccess(Object infos, boolean isCache, Object tag, final Object extra) {
    }

    @Override
    public void onResponseCodeFailure(int responseCode, String resultMsg, String errorCode, Object tag, Object extra) {
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, final Object extra) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so the completion event can reach this fragment from the
        // moment it is created.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only after the base onDestroy has run, so no events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; the null check covers an event that arrives after the fragment has
     * been detached from its activity.
     */
    public void onEventMainThread(GridShopCreateStoreComplete complete) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }

    }
}
