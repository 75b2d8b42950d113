/*
 * Shows the people signed up for one activity as a paged list, under a header row that shows the
 * activity name. onCreate reads the id and name from the host activity's intent, and
 * initDataOnActivityCreated sets up the title bar, the header and the adapter. The three load
 * methods each build a queryApplicant request through requestData. Each response returns to
 * onBindData, which fills NeighborhoodSignupItemAdapter and updates the load-more state.
 */
package com.mobile.community.fragment.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.activityevent.SignUpedActivity;
import com.mobile.community.adapter.NeighborhoodSignupItemAdapter;
import com.mobile.community.bean.activity.SignUpedPerson;
import com.mobile.community.bean.activity.SignupedPersonRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SignUpedActivityFragment extends BaseNewListViewFragment {

    private NeighborhoodSignupItemAdapter mSignupItemAdapter;
    private String activityName;
    /**
     * Kept exactly as read from the intent and put into the request without conversion.
     */
    private Serializable activityId;

    public SignUpedActivityFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras come from the hosting activity's intent rather than from fragment arguments,
        // so the host must be started with these extras.
        activityId = getActivity().getIntent().getSerializableExtra(SignUpedActivity.ACTIVITYID_EXTRA);
        activityName = getActivity().getIntent().getStringExtra(SignUpedActivity.ACTIVITY_NAME_EXTRA);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
    }

    @Override
    public void initDataOnActivityCreated() {
        super.initDataOnActivityCreated();
        setHeadView();
        // The header is added before setAdapter, because older Android versions reject
        // addHeaderView once an adapter is set.
        setInitializeView();
        mSignupItemAdapter = new NeighborhoodSignupItemAdapter(getActivity());
        mListView.setAdapter(mSignupItemAdapter);
    }


    private void setInitializeView( ) {
        View view =View.inflate(getActivity(), R.layout.activity_signuped_list_head, null);
        TextView activityTitle= (TextView) view.findViewById(R.id.activity_signup_head_title);
        activityTitle.setText(activityName);
        mListView.addHeaderView(view);
        mListView.setHeaderDividersEnabled(false);
        // Rows are split by a 5dp band, converted to pixels, in the theme background colour; the
        // divider under the header is turned off.
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.theme_bg)), DisplayUtil.dip2px(getActivity(), 5));
    }

    @Override
    protected void setListViewDivider(Drawable drawable, int dividerHeight) {
        mListView.setDivider(drawable);
        mListView.setDividerHeight(dividerHeight);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText("已报名");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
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

    @Override
    public void getNextPageData(String command, BaseNewFragment.LoadingUiType loadingUiType) {
        // The next page index is the adapter's own row count divided by PAGE_SIZE, plus one, so
        // the list header is not counted. For example, 20 rows with a page size of 10 request page
        // 3.
        addYJLGsonRequest2QueueByTag(requestData(mSignupItemAdapter.getCount() / PAGE_SIZE + 1), command, loadingUiType);
        startQueueRequests(true, command);

    }

    @Override
    public void firstLoaindData(String command, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(requestData(1), command, loadingUiType);
        startQueueRequests(true, command);
    }

    @Override
    public void onRefreshData(String command, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(requestData(1), command, loadingUiType);
        startQueueRequests(true, command);
    }

    List<SignUpedPerson> mSignUpedPersons;

    @Override
    public void onBindData(Object bean, Object bean2, boolean isToastMsg) {
        if (bean instanceof SignupedPersonRes) {
            List<SignUpedPerson> infos = ((SignupedPersonRes) bean).getInfos();
            // isToastMsg true replaces the rows and false appends them. setLoadMoreState is then
            // given this page and PAGE_SIZE to update paging.
            if (isToastMsg) {
                mSignupItemAdapter.replaceAll(infos);
            } else {
                mSignupItemAdapter.addAll(infos);
            }
            setLoadMoreState(infos, PAGE_SIZE);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object bean) {
        // This uses the adapter's row count rather than the response list, so a short last page
        // after earlier pages does not show the empty UI.
        if (bean instanceof SignupedPersonRes && mSignupItemAdapter.getCount() == 0) {
            return true;
        } else {
            return false;
        }
    }

    //报名列表请求
    @SuppressWarnings({"rawtypes", "unchecked"})
    private YJLGsonRequest<SignupedPersonRes> requestData(int pageNm) {
        // Values go in as objects, not strings: the id as read from the intent, and the sizes as
        // boxed Integers.
        HashMap params = new HashMap();
        params.put("activityId", activityId);
        params.put("pageSize", PAGE_SIZE);
        params.put("pageIndex", pageNm);
        return new YJLGsonRequest<>("Linli.ActiveApplyService.queryApplicant", params, SignupedPersonRes.class, this);
    }


}
