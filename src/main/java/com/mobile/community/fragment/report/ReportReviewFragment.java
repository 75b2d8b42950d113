/*
 * Collects a review of a repair job: a star rating, timeliness and quality choices, and written
 * advice. Listeners set up in initContentViews keep the rating, effType and quaType fields
 * current. Tapping the header's right-hand text calls submit, which converts the rating, validates
 * the input, logs an analytics event and queues the request built by review() for
 * "property.repair.review". On success it posts "eventbus_review_report_success", which
 * ReportForRepairsTagFragment answers by scrolling to the top and reloading, and then closes the
 * activity.
 */
package com.mobile.community.fragment.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jalvono.base.R;
import com.mobile.community.activity.report.ReportForRepairsDetailActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.ratingbar.BaseRatingBar;
import com.mobile.community.widgets.ratingbar.ScaleRatingBar;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @类描述： 报修服务评价
 */

public class ReportReviewFragment extends BaseNewFragment {
    //报修id
    int businessID;
    //评分（1-5），提交时转换为接口所需的值
    int satisfaction = 5;
    //评分控件上选择的星数
    int rating = 5;
    //服务及时性（1-3），1 好评，2：中评，3 差评
    int effType = 1;
    //服务质量（1-3），1 好评，2：中评，3 差评
    int quaType = 1;
    //建议
    String customerIdea;
    /**
     * Read from the arguments and sent unchanged in both the analytics event and the review
     * request.
     */
    String pmsType;

    ScaleRatingBar ratingBar;
    EditText etContent;
    private RadioGroup mEffRadioGroup;
    private RadioGroup mQuaRadioGroup;
    /**
     * Argument key for the repair id. If the argument is absent, initContentViews falls back to
     * -1.
     */
    public static String BUSINESS_ID = "businessID";

    public static ReportReviewFragment newInstance() {
        return new ReportReviewFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report_review;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        super.initHeaderView(headerView);
        headerView.setTitleText(R.string.porperty_review);
        headerView.setRightAgainText(R.string.submit);
        headerView.hideRightImg();
        headerView.setRightAgainTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        businessID = getArguments().getInt(BUSINESS_ID, -1);
        pmsType = getArguments().getString(ReportForRepairsDetailActivity.PMS_TYPE);

        ratingBar = (ScaleRatingBar) getView(R.id.ratingBar);
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated to an int, so 3.5 would be stored as 3.
                ReportReviewFragment.this.rating = (int) rating;
            }
        });

        etContent = (EditText) getView(R.id.et_content);

        //服务及时性
        mEffRadioGroup = (RadioGroup) getView(R.id.eff_radio_group);
        mEffRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id that matches none of the three buttons leaves effType unchanged.
                // The quality group below follows the same rule.
                if (checkedId == R.id.eff_good_rb) {
                    effType = 1;
                } else if (checkedId == R.id.eff_normal_rb) {
                    effType = 2;
                } else if (checkedId == R.id.eff_bad_rb) {
                    effType = 3;
                }
            }
        });

        //质量
        mQuaRadioGroup = (RadioGroup) getView(R.id.qua_radio_group);
        mQuaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.qua_good_rb) {
                    quaType = 1;
                } else if (checkedId == R.id.qua_normal_rb) {
                    quaType = 2;
                } else if (checkedId == R.id.qua_bad_rb) {
                    quaType = 3;
                }
            }
        });
    }

    private void submit() {
        // Reverses the star scale for the server: 1 star is sent as 5, 4 stars as 2, and 3 stays
        // 3. Values outside 1 to 5 pass through unchanged, so 0 stars stays 0.
        satisfaction = rating;
        if (satisfaction == 1) {
            satisfaction = 5;
        } else if (satisfaction == 2) {
            satisfaction = 4;
        } else if (satisfaction == 3) {
            satisfaction = 3;
        } else if (satisfaction == 4) {
            satisfaction = 2;
        } else if (satisfaction == 5) {
            satisfaction = 1;
        }
        customerIdea = etContent.getText().toString().trim();
        // Reached only when no star is selected, because every value from 1 to 5 is mapped to a
        // non-zero number above.
        if (satisfaction == 0) {
            toast("请选择评分");
            return;
        }
        // The advice must be at least 6 characters after trimming. For example, "   good  " trims
        // to 4 characters and is rejected.
        if (StringUtils.isEmpty(customerIdea) || customerIdea.length() < 6) {
            toast("多写一点嘛，比心哦~~");
            return;
        }
        // The analytics event is logged before the request is sent, using the already-converted
        // satisfaction value.
        UmAnaliticsUtils.onEvent(getActivity(), "YGJ_BSBX_COMMENT_0", UmAnaliticsUtils.bsbxCommentMapObj(businessID, pmsType, customerIdea, satisfaction));
        addRequst2RunningQueue(review());
        // Shows a dialog-style loading UI for the "default" queue tag before that queue is
        // started.
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.DIALOGTOAST);
        startDefaultQueueRequests(true);
    }

    private YJLGsonRequest<BaseReslutRes> review() {
        HashMap<String, String> map = new HashMap<>();
        map.put("businessID", String.valueOf(businessID));
        map.put("satisfaction", String.valueOf(satisfaction));
        map.put("serviceEffective", String.valueOf(effType));
        map.put("serviceQuality", String.valueOf(quaType));
        map.put("customerIdea", customerIdea);
        map.put("pmsType", pmsType);
        return new YJLGsonRequest<>("property.repair.review", map, BaseReslutRes.class, this);
    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object what, Object tag) {
        // The base handling runs first. Only a BaseReslutRes result then triggers the event and
        // closes the screen.
        super.onResponseSuccess(result, isCache, what, tag);
        if (result instanceof BaseReslutRes) {
            EventBus.getDefault().post("eventbus_review_report_success");
            getActivity().finish();
        }
    }
}
