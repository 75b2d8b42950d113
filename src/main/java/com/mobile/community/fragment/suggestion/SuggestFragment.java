/*
 * Runs a form that submits a complaint, suggestion or praise, with the kind (1, 2 or 3) read from
 * the intent. On start it queues requests for the user's certified rooms, the types of that kind
 * and a contact tip, and onResponseSuccess sorts each reply by its class or tag. The first room
 * and the first type are preselected, with the shown text in a TextView and the matching id in its
 * tag; a popup can replace either when more than one exists, and the shared selectType field tells
 * the popup callback which list to index. Submitting validates the form, then saves at once or
 * first uploads the selected images and saves from the upload response.
 */
package com.mobile.community.fragment.suggestion;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.suggestion.MyRecordActivity;
import com.mobile.community.activity.suggestion.SubmitSuccessActivity;
import com.mobile.community.activity.suggestion.SuggestAndComplainActivity;
import com.mobile.community.adapter.ImagePickAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.UserCetificationInfo;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.bean.suggestion.ComplainSuggestInfos;
import com.mobile.community.bean.suggestion.ComplainSuggestTypeRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.MyGridView;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestFragment extends BaseNewFragment implements View.OnClickListener, SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {

    /**
     * Public key constant; nothing in this class reads it.
     */
    public static final String FUNCTION_MODULE_NAME_KEY = "com.mobile.community.function_module_name_key";
    //1投诉，2建议，3表扬
    private int suggestionType;
    private String title;
    private String phone;

    private TextView tvSuggestVal,tvTypeVal,tvPhone;
    private InputEditText etContent;
    private MyGridView mGridView;
    private Button btnSubmit;
    private ImageView mHouseGrayArrow;
    private ImageView mSuggestGrayArrow;
    private LinearLayout lltPhone;

    private View residentialArea;
    private View complainType;

    private List<UserCetificationInfo> mUserCetificationInfos;
    private List<ComplainSuggestInfos> complainSuggestInfos;

    /**
     * 0 while the room popup is open, 1 while the type popup is open;
     * onPopCommunityItemClickListener uses it to choose which list the clicked position refers to.
     */
    private int selectType;

    public static Fragment newInstance() {
        return new SuggestFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.suggestion_fragment;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // The extra must be present and its string form must parse as an int, or this throws.
        // Values other than 2 or 3 fall through to the complaint title, hints and type parameter
        // below.
        suggestionType = Integer.parseInt(intent.getSerializableExtra(SuggestAndComplainActivity.SUGGESTION_TYPE).toString());
        // getArguments() must be non-null here; only the bean itself may be missing, in which case
        // the title comes from the kind-based fallback.
        ConfigFunction bean = (ConfigFunction) getArguments().getSerializable("configFunBean");
        if(bean!=null){
            title = bean.getHeadline();
        }
        if(StringUtils.isEmpty(title)){
            if(suggestionType==3){
                title = getString(R.string.praise_tile);
            }else if(suggestionType==2){
                title = getString(R.string.suggestion_tile);
            }else{
                title = getString(R.string.complaint_tile);
            }
        }
    }

    @Override
    protected void initHeaderView(TitleHeadLayout layout) {
        super.initHeaderView(layout);
        layout.setTitleText(title);
        layout.hideRightImg();
        // The right text opens the record list filtered by the same kind this form submits.
        layout.setRightAgainText(R.string.suggestion_my_record);
        layout.setRightAgainTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyRecordActivity.start(getActivity(), suggestionType);
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        setInitializeView();

        sendInfoRequest();

    }

    private void setInitializeView() {
        tvPhone = (TextView) mContentView.findViewById(R.id.tv_phone);

        lltPhone = (LinearLayout) mContentView.findViewById(R.id.llt_phone);
        lltPhone.setOnClickListener(this);

        residentialArea = mContentView.findViewById(R.id.include_residential_area);
        residentialArea.setOnClickListener(this);
        complainType = mContentView.findViewById(R.id.include_complain_type);
        complainType.setOnClickListener(this);
        etContent = (InputEditText) mContentView.findViewById(R.id.et_suggest_complain_content);
        // Passes Integer.MAX_VALUE as the widget's current max count, so this widget sets no
        // practical count cap.
        etContent.setCurrentMaxCount(Integer.MAX_VALUE);
        mGridView = (MyGridView) mContentView.findViewById(R.id.suggest_image_grid_view);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ImagePickAdapter adapter = getImagePickAdapter();
        // At most 5 images can be picked; the selected ones are read back through
        // getSelectImageList() on submit.
        adapter.setMaxCount(5);
        mGridView.setAdapter(adapter);
        btnSubmit = (Button) mContentView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        TextView desc = (TextView) residentialArea.findViewById(R.id.tv_suggestion_desc);
        desc.setText(R.string.suggestion_area);
        // The chosen room's address is shown here and its room id is kept in the tag;
        // getSuggestionSaveRes reads both.
        tvSuggestVal = (TextView) residentialArea.findViewById(R.id.tv_suggestion_val);
        mHouseGrayArrow = (ImageView) residentialArea.findViewById(R.id.iv_gray_arrow);

        TextView descType = (TextView) complainType.findViewById(R.id.tv_suggestion_desc);
        // Same pattern for the type: the name is shown and the type id is kept in the tag.
        tvTypeVal = (TextView) complainType.findViewById(R.id.tv_suggestion_val);
        mSuggestGrayArrow = (ImageView) complainType.findViewById(R.id.iv_gray_arrow);

        if(suggestionType==3){
            descType.setText(R.string.suggestion_praise_type);
            etContent.setHint(R.string.suggestion_praise_content_hint);
        }else if(suggestionType==2){
            descType.setText(R.string.suggestion_type);
            etContent.setHint(R.string.suggestion_content_hint);
        }else {
            descType.setText(R.string.suggestion_complain_type);
            etContent.setHint(R.string.suggestion_complain_content_hint);
        }
    }

    /**
     * 发送请求信息
     */
    private void sendInfoRequest() {
        //获取住户认证信息
        Map<String, String> params = new HashMap<String, String>();
        // Sends no parameters; the reply arrives as HouseHoldAuthInfoRes in onResponseSuccess.
        YJLGsonRequest mRequesHouseInfo = new YJLGsonRequest(
                "property.residentService.findResidentCertificationByUid",
                params, HouseHoldAuthInfoRes.class, this);
        addYJLGsonRequest2DefaultQueue(mRequesHouseInfo);
        //获取投诉或建议类型
        Map<String, String> params1 = new HashMap<String, String>();
        // The type parameter mirrors suggestionType, so a praise form (3) loads only praise types,
        // and any value other than 2 or 3 asks for type "1".
        if(suggestionType==3){
            params1.put("type", "3");
        }else if(suggestionType==2){
            params1.put("type", "2");
        }else{
            params1.put("type", "1");
        }
        YJLGsonRequest mRequesSuggestType = new YJLGsonRequest(
                "property.suggestionService.getTypes",
                params1, ComplainSuggestTypeRes.class, this);
        addYJLGsonRequest2DefaultQueue(mRequesSuggestType);
        // Both loading requests share the default queue, so they start together with background
        // toast loading UI. The tip goes on its own "getips" queue with silent UI, so it does not
        // show a loading indicator.
        setRequestQueueLoadingManagerByTag("default",
                LoadingUiType.BACKGROUNDTOAST);
        startDefaultQueueRequests(true);
        addYJLGsonRequest2QueueByTag(getTipsRequest(),"getips",LoadingUiType.SILENCE);
        startQueueRequests(false,"getips");

    }

    private YJLGsonRequest<GetTipByCodeAndCommIdRes>  getTipsRequest(){
        Map<String, String> params  = new HashMap<>();
        params.put("code","STATIC_STR_CONTACT_SOLVARA");
        YJLGsonRequest<GetTipByCodeAndCommIdRes>  request = new YJLGsonRequest<>("property.tips.getTipByCodeAndCommId",params,GetTipByCodeAndCommIdRes.class,this);
        // The code parameter is fixed; the tip text that comes back is shown as the call-us phone
        // line.
        request.setDataParserKey();
        return request;
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache,
                                  Object tag, Object object) {
        super.onResponseSuccess(response, fromCache, tag, object);
        // The branches are exclusive and tested in order, so the upload-token branch, matched by
        // tag text, is only reached by replies that are none of the three classes above. The tip
        // check after the chain is a separate if.
        if (response instanceof HouseHoldAuthInfoRes) { // 请按实例类型来处理
            //获取用户房屋信息
            HouseHoldAuthInfoRes bean = (HouseHoldAuthInfoRes) response;
            mUserCetificationInfos = bean.getUserCetificationInfos();
            if (mUserCetificationInfos != null && !mUserCetificationInfos.isEmpty()) {
                // This matches onClick, which only opens the picker when there is more than one
                // entry.
                if(mUserCetificationInfos.size()==1){//只有一项时隐藏灰色箭头
                    mHouseGrayArrow.setVisibility(View.GONE);
                }else{
                    mHouseGrayArrow.setVisibility(View.VISIBLE);
                }
                // The first room is preselected. If the list is null or empty nothing is set, the
                // area text stays empty, and validateInput blocks submission.
                initRoomInfo(mUserCetificationInfos.get(0));
            }
        } else if(response instanceof ComplainSuggestTypeRes) {
            //获取投诉建议类型
            ComplainSuggestTypeRes bean = (ComplainSuggestTypeRes) response;
            complainSuggestInfos = bean.getInfos();
            if (complainSuggestInfos != null && !complainSuggestInfos.isEmpty()) {
                if(complainSuggestInfos.size()==1){//只有一项时隐藏灰色箭头
                    mSuggestGrayArrow.setVisibility(View.GONE);
                }else{
                    mSuggestGrayArrow.setVisibility(View.VISIBLE);
                }
                // The first type is preselected in the same way, and an empty list leaves the type
                // text blank so validation stops the submit.
                initComplainSuggestType(complainSuggestInfos.get(0));
            }
        }else if (response instanceof BaseReslutRes) {
            //提交成功
            etContent.setText("");
            getSelectImageList().clear();
            getImagePickAdapter().notifyDataSetChanged();
            SubmitSuccessActivity.start(getActivity());
        }else if(String.valueOf(tag).contains("base.QiniuService.getToken")){
            //上传图片成功
            QiNiuUploadRes qiniuRes = (QiNiuUploadRes) response;
            // Each returned name becomes one ImageBean url. For example, two uploaded images give
            // two names and two beans in the same order. The save request is then chained onto the
            // running queue.
            List<String> qiniuImageNames = qiniuRes.getQiniuImageNames();

            if (qiniuImageNames != null && !qiniuImageNames.isEmpty()) {
                List<ImageBean> imagesBeanList = new ArrayList<ImageBean>();
                for (String url : qiniuImageNames) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setImageUrl(url);
                    imagesBeanList.add(imageBean);
                }
                addRequst2RunningQueue(getSuggestionSaveRes(imagesBeanList));
            } else {
                // An empty or null name list still saves, just without images.
                addRequst2RunningQueue(getSuggestionSaveRes(null));
            }
        }
        if(response instanceof GetTipByCodeAndCommIdRes){
            GetTipByCodeAndCommIdRes res = (GetTipByCodeAndCommIdRes) response;
            if(!StringUtils.isEmpty(res.getTip())){
                lltPhone.setVisibility(View.VISIBLE);
                phone = res.getTip();
                // Stores the tip as the number to dial and formats it into the phone line text; an
                // empty tip hides the line.
                tvPhone.setText(getString(R.string.porpety_service_heat_ray3,phone));
            }else {
                lltPhone.setVisibility(View.GONE);
            }
        }
    }

    private YJLGsonRequest getSuggestionSaveRes(List<ImageBean> imagesBeanList) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The ids come from the view tags set by initRoomInfo and initComplainSuggestType. For
        // example, a room id of 12 is stored as the tag, read back as "12" and parsed to 12. A
        // missing tag would throw here, but the tags are always set together with the text that
        // validateInput checks.
        params.put("roomId", Integer.parseInt(tvSuggestVal.getTag().toString()));
        params.put("address", tvSuggestVal.getText().toString());
        params.put("type", Integer.parseInt(tvTypeVal.getTag().toString()));
        params.put("content", etContent.getText().toString().trim());
        if (imagesBeanList != null) {
            // The images key is left out entirely when there are none, not sent as an empty list.
            params.put("images", imagesBeanList);
        }
        YJLGsonRequest saveRequst = new YJLGsonRequest(
                "property.suggestionService.save", params,
                BaseReslutRes.class, this);
        // Sent as POST; the reply is BaseReslutRes, which triggers the clear-and-success branch.
        saveRequst.setRequestToPost();
        return saveRequst;
    }

    private void initComplainSuggestType(ComplainSuggestInfos complainSuggestInfos) {
        tvTypeVal.setText(complainSuggestInfos.getName());
        // Keeping the id in the tag lets the save request send the id while the view shows only
        // the name.
        tvTypeVal.setTag(complainSuggestInfos.getId());
    }

    private void initRoomInfo(UserCetificationInfo roomInfo) {

        tvSuggestVal.setText(roomInfo.getLateAddress());
        tvSuggestVal.setTag(roomInfo.getRoomId());
    }

    @Override
    public void onResponseFailure(VolleyError error, Object response,
                                  Object tag) {
        // Only delegates; failures get no handling beyond the base class.
        super.onResponseFailure(error, response, tag);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.include_residential_area) {
            // The popup opens only with two or more choices, because a single choice is already
            // preselected and cannot change.
            if (mUserCetificationInfos != null && mUserCetificationInfos.size() > 1) {
                selectType=0;
                showSelectPop(selectType);
            }
        } else if (id == R.id.include_complain_type) {
            if (complainSuggestInfos != null && complainSuggestInfos.size() > 1) {
                selectType=1;
                showSelectPop(selectType);
            }
        } else if (id == R.id.btn_submit) {
            //提交
            submitSuggestOrComplain();
        } else if (id == R.id.llt_phone) {
            PhoneUtils.call(getActivity(),phone);
        }
    }
    /**
     * Labels are added in the same order as the source list, so the popup position maps straight
     * back to an index in that list in onPopCommunityItemClickListener. The keyboard is hidden
     * first. lightOff dims the screen until onCommunityPopDismiss calls lightOn.
     */
    private void showSelectPop(int selectType) {
        hideSoftInput();
        List<String> strings = new ArrayList<String>();
        if (selectType == 0) {
            for (int t=0;t<mUserCetificationInfos.size();t++){
                strings.add(mUserCetificationInfos.get(t).getLateAddress());
            }
        }else{
            for (ComplainSuggestInfos infos : complainSuggestInfos) {
                    strings.add(infos.getName());
            }
        }

        SelectMyOwnCommunityPop mSelectMyOwnCommunityPop = new SelectMyOwnCommunityPop(getActivity(), strings);
        mSelectMyOwnCommunityPop.setmPopItemClickListener(this);
        mSelectMyOwnCommunityPop.setDefaultAnimationStyle();
        mSelectMyOwnCommunityPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        lightOff();
    }

    /**
     * 提交建议投诉表扬内容
     */
    private void submitSuggestOrComplain() {

        // Validation runs before the network check, so an incomplete form shows its own message
        // even when offline.
        if (!validateInput()) {
            return;
        }
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            // 图片列表处理
            ArrayList selectImageList = getSelectImageList();
            if (CollectionUtils.isNullOrEmpty(selectImageList)) {
                // 上传信息
                addYJLGsonRequest2DefaultQueue(getSuggestionSaveRes(null));
            } else {
                // The picked images are copied into a new list and passed with the token request.
                // Its reply comes back through the tag-matched branch of onResponseSuccess, which
                // then queues the save.
                List<Object> imgs = new ArrayList<Object>();
                int size = CollectionUtils.getSize(selectImageList);
                for (int i = 0; i < size; i++) {
                    imgs.add(selectImageList.get(i));
                }
                QiNiuUploadReq request = new QiNiuUploadReq();
                YJLGsonRequest req = new YJLGsonRequest(
                        "base.QiniuService.getToken", request,
                        QiNiuUploadRes.class, this, imgs);
                // The reply is parsed from the "data.infos" path of the response.
                req.setParserKey("data.infos");
                addYJLGsonRequest2DefaultQueue(req);
            }
            // Both paths share one start call on the default queue, with a dialog loading
            // indicator instead of the background toast used at start-up.
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);

        } else {
            ToastUtils.showShortToast(getActivity(), getText(R.string.network_anomaly).toString());
        }
    }

    /**
     * Checks content, then area, then type, and returns false after the first empty one with a
     * toast. The message index is suggestionType minus one; for example, a suggestion (2) with
     * empty content shows entry [1] of the no-empty array. A kind outside 1 to 3 matches no case,
     * and an empty message is shown.
     */
    private boolean validateInput() {

        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {

            String[] array = getResources().getStringArray(R.array.suggestion_content_no_empty);
            String content = "";
            switch (suggestionType) {
                case 1:
                    content = array[0];
                    break;
                case 2:
                    content = array[1];
                    break;
                case 3:
                    content = array[2];
                    break;
            }
            ToastUtils.showShortToast(getContext(), content);
            return false;
        }

        if(TextUtils.isEmpty(tvSuggestVal.getText().toString().trim())) {
            ToastUtils.showShortToast(getContext(),R.string.suggestion_select_area_tips);
            return false;
        }

        if(TextUtils.isEmpty(tvTypeVal.getText().toString().trim())) {
            String[] array = getResources().getStringArray(R.array.suggestion_type_select_tips);
            String type = "";
            switch (suggestionType) {
                case 1:
                    type = array[0];
                    break;
                case 2:
                    type = array[1];
                    break;
                case 3:
                    type = array[2];
                    break;
            }
            ToastUtils.showShortToast(getContext(), type);
            return false;
        }
        return true;

    }

    /**
     * 选择所要添加下的列表
     */
    @Override
    public void onPopCommunityItemClickListener(int position) {
        // position is an index into the list that showSelectPop used for labels, so it is valid
        // only while selectType still matches the open popup.
        if (selectType == 0) {
            initRoomInfo(mUserCetificationInfos.get(position));
        }else{
            initComplainSuggestType(complainSuggestInfos.get(position));
        }
    }

    @Override
    public void onCommunityPopDismiss() {
        // Restores the screen brightness dimmed by lightOff when the popup opened.
        lightOn();
    }
}
