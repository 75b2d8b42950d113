/*
 * Shows a form for publishing an idea with a title, content, address and activity category, then
 * sends it to "sendActivityIdear". Categories are fetched from "activityIdearTypes" when the views
 * are built; showModules turns them into a horizontal strip of tiles. Tapping a tile stores the
 * category and swaps the strip for a summary of the chosen category; tapping the summary brings
 * the strip back. The address comes from AddressSearchActivity through onActivityResult. After a
 * successful publish, the returned ActivitiesIdea goes back to the caller under the
 * "activitiesIdea" key with RESULT_OK, and the screen finishes.
 */
package com.mobile.community.fragment.collectionactivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.bd.AddressSearchActivity;
import com.mobile.community.bean.SearchAddress;
import com.mobile.community.bean.collectionactivities.ActivitiesIdea;
import com.mobile.community.bean.collectionactivities.ActivitiesType;
import com.mobile.community.bean.collectionactivities.ActivitiesTypeRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.ScreenUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class PublishIdeasFragment extends BaseNewFragment implements View.OnClickListener{

    private String mCircleType="1,2";
    private LinearLayout mModulesLayout;
    private HorizontalScrollView mModulesScrollView;
    private TextView mSelectText;
    private ImageView mSelectImage;
    private LinearLayout mSelectModuleLayout;
    private TextView tvActivitiesAddress;
    private InputEditText etActivitiesTitle, etActivitiesContent;
    /**
     * Set only when a category tile is tapped. While it is null, validateInput blocks publishing.
     */
    private ActivitiesType activitiesType;

    /**
     * Request code for the address picker, checked in onActivityResult.
     */
    private final static int ACTIVITY_ADDRESS = 1;

    public static PublishIdeasFragment newInstance() {
        return new PublishIdeasFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_publish_ideas;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText("发布点子");
        mHeadLayout.setRightAgainText("发布");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                publishIdeas();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mSelectModuleLayout = (LinearLayout) getView(R.id.pp_select_module_layout);
        etActivitiesTitle = (InputEditText) getView(R.id.et_activities_title);
        etActivitiesContent = (InputEditText) getView(R.id.et_activities_content);
        // Sets 120 as the content field's maximum count.
        etActivitiesContent.setCurrentMaxCount(120);
        tvActivitiesAddress = (TextView) getView(R.id.tv_activities_address);
        mModulesScrollView = (HorizontalScrollView) getView(R.id.pp_modules_scrollview);
        mModulesLayout = (LinearLayout) getView(R.id.pp_modules_layout);
        mSelectText = (TextView) getView(R.id.tv_select_text);
        mSelectImage = (ImageView) getView(R.id.tv_select_image);
        // The address row opens the picker; the selected-category summary reopens the category
        // strip. Both are handled in onClick.
        getView(R.id.ll_activities_address).setOnClickListener(this);
        mSelectModuleLayout.setOnClickListener(this);
        // The category request is queued here; its ActivitiesTypeRes response reaches
        // onResponseSuccess and then showModules.
        addYJLGsonRequest2DefaultQueue(getActivitiesTypeRequest());
        startDefaultQueueRequests(true);
    }

    /**
     * All three texts are trimmed, so input made only of whitespace counts as empty and fails
     * validation.
     */
    private void publishIdeas() {
        String title = etActivitiesTitle.getText().toString().trim();
        String content = etActivitiesContent.getText().toString().trim();
        String address = tvActivitiesAddress.getText().toString().trim();

        if (validateInput(title, content, address)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // validateInput has already ensured activitiesType is not null, so reading its id here
            // is safe from a null pointer.
            hashMap.put("activityTypeId", activitiesType.getActivityTypeId());
            hashMap.put("name", title);
            hashMap.put("remark", content);
            hashMap.put("locationName", address);

            YJLGsonRequest<ActivitiesIdea> activitiesIdeaYJLGsonRequest = new YJLGsonRequest<>("Linli.YaActivityService.sendActivityIdear", hashMap, ActivitiesIdea.class, this);
            // The idea is sent as a POST, and the parser key "data.infos" makes the response parse
            // straight into an ActivitiesIdea.
            activitiesIdeaYJLGsonRequest.setRequestToPost();
            activitiesIdeaYJLGsonRequest.setParserKey("data.infos");
            addYJLGsonRequest2QueueByTag(activitiesIdeaYJLGsonRequest, "default", LoadingUiType.DIALOGTOAST);
            startDefaultQueueRequests(true);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false, so
     * only one message appears. For example, an empty title with no category chosen shows only the
     * title message.
     */
    private boolean validateInput(String title, String content, String address) {
        if (TextUtils.isEmpty(title)) {
            toast("活动标题不能为空");
            return false;
        } else if (TextUtils.isEmpty(content)) {
            toast("活动内容不能为空");
            return false;
        } else if (TextUtils.isEmpty(address)) {
            toast("活动地点不能为空");
            return false;
        } else if (activitiesType == null) {
            toast("请选择活动类别");
            return false;
        }

        return true;
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCanceld, Object requestTag, Object extraData) {
        // Responses are told apart by type: the category list fills the strip, and a created idea
        // ends the screen.
        if (response instanceof ActivitiesTypeRes) {
            showModules(((ActivitiesTypeRes) response).getInfos());
        } else if (response instanceof ActivitiesIdea) {
            ActivitiesIdea activitiesIdea = (ActivitiesIdea) response;
            Intent intent = new Intent();
            // The key must stay "activitiesIdea", because CollectionActivitiesFragment reads the
            // result under that name.
            intent.putExtra("activitiesIdea", activitiesIdea);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    private void showModules(List<ActivitiesType> types) {
        // Old tiles are removed first, so a repeated response rebuilds the strip instead of adding
        // duplicates.
        mModulesLayout.removeAllViews();
        if (CollectionUtils.isNullOrEmpty(types)) {
            // With no categories, the header's right layout is hidden; it is shown again once
            // categories exist.
            mHeadLayout.hideRighLayout();
            return;
        } else {
            mHeadLayout.showRightLayout();
        }

        int resId = R.layout.recommend_neighborhood_module_item;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (ActivitiesType type : types) {
            // The tile is inflated without being attached, so that it can be added below with its
            // own quarter-width layout params.
            View view = inflater.inflate(resId, mModulesLayout, false);
            // The tag carries the category, so the click listener can recover which tile was
            // tapped.
            view.setTag(type);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitiesType type = (ActivitiesType) v.getTag();
                    activitiesType = type;
                    // Passing false leaves the summary enabled, so it can still be tapped to
                    // reopen the strip.
                    chooseOneModule(type, false);
                }
            });
            // Every tile is first drawn unselected, with black text and the big image.
            showModule(type, view, false);
            // Each tile is a quarter of the screen width. For example, a 1080px screen gives 270px
            // tiles, four fit across, and any more scroll sideways.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenW(getActivity()) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
            mModulesLayout.addView(view, layoutParams);
        }
    }

    /**
     * Shows the chosen name and logo in the summary and hides the strip. A lockSel of true would
     * also disable the summary so the strip cannot be reopened; the calls here pass false.
     */
    private void chooseOneModule(ActivitiesType type, boolean lockSel) {
        mSelectText.setText(type.getActivityTypeName());
        DisplayImageOptions options = YjlImageLoaderOption.createSquareDisplayImageOptions();
        YjlImageLoader.getInstance().displayImage(type.getLogoUrl(), mSelectImage, options);

        mSelectModuleLayout.setVisibility(View.VISIBLE);
        mModulesScrollView.setVisibility(View.GONE);
        if (lockSel) {
            mSelectModuleLayout.setEnabled(false);
        }
    }

    /**
     * A selected tile uses orange text and the logo URL; an unselected one uses black text and the
     * big image.
     */
    private void showModule(ActivitiesType type, View view, boolean isSelect) {
        ImageLoader loader = YjlImageLoader.getInstance();
        DisplayImageOptions options = YjlImageLoaderOption.createSquareDisplayImageOptions();
        ImageView imageView = (ImageView) getView(view, R.id.image);
        TextView textView = (TextView) getView(view, R.id.text);
        textView.setText(type.getActivityTypeName());
        if (isSelect) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_content));

            loader.displayImage(type.getLogoUrl(), imageView, options);
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            loader.displayImage(type.getBigimage(), imageView, options);
        }
    }

    private YJLGsonRequest<ActivitiesTypeRes> getActivitiesTypeRequest() {
        YJLGsonRequest<ActivitiesTypeRes> request = new YJLGsonRequest<>("Linli.YaActivityService.activityIdearTypes", ActivitiesTypeRes.class, this);
        // The category response is parsed from the "data" node into ActivitiesTypeRes.
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_activities_address) {
            startActivityForResult(new Intent(getActivity(), AddressSearchActivity.class), ACTIVITY_ADDRESS);
        } else if (id == R.id.pp_select_module_layout) {
            // Reopening the strip does not clear activitiesType, so the previous choice still
            // counts until another tile is tapped.
            mSelectModuleLayout.setVisibility(View.GONE);
            mModulesScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, and a null intent leaves the address text unchanged.
        if (ACTIVITY_ADDRESS == requestCode) {
            if (data != null) {
                // The picker returns a SearchAddress under "searchAddress". Its name fills the
                // address field that validateInput requires.
                SearchAddress searchAddress = (SearchAddress) data.getParcelableExtra("searchAddress");
                tvActivitiesAddress.setText(searchAddress.getAddressName());
            }
        }
    }
}
