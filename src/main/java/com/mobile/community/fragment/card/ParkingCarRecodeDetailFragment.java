/*
 * Shows the details of a single parking record passed in the launching intent as a Serializable
 * extra: plate, community, entry, time range, duration and, when allowed, fee. initIntentParam
 * stores the record, and initContentViews looks up the text views and then calls fillDatas, which
 * reads the record without a null check. The stay length shown comes from getDurationgString
 * applied to end time minus start time.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.card.ParkingCarRecodeDetailActivity;
import com.mobile.community.bean.card.ParkingCarRecode;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.Date;

/**
 * 停车记录
 */
public class ParkingCarRecodeDetailFragment extends BaseNewFragment {
    private TextView carNumTextView;
    private TextView communityTextView;
    private TextView entryTextView;
    private TextView timeTextView;
    private TextView durationTextView;
    private TextView feeTextView;
    /**
     * Record taken from the intent; getSerializableExtra gives null when the extra is missing, and
     * fillDatas would then throw.
     */
    private ParkingCarRecode parkingRecode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.parking_car_recode_fragment;
    }

    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        super.initHeaderView(mHeadLayout);
        mHeadLayout.setTitleText("停车记录");
        mHeadLayout.hideRighLayout();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        parkingRecode = (ParkingCarRecode) intent.getSerializableExtra(ParkingCarRecodeDetailActivity.ITEM_EXTRA);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        carNumTextView = getView(R.id.parking_car_recode_detail_carnum);
        communityTextView = getView(R.id.parking_car_recode_detail_community);
        entryTextView = getView(R.id.parking_car_recode_detail_entry);
        timeTextView = getView(R.id.parking_car_recode_detail_time);
        durationTextView = getView(R.id.parking_car_recode_detail_period);
        feeTextView = getView(R.id.parking_car_recode_detail_fee);
        fillDatas();
    }

    private void fillDatas(){
        carNumTextView.setText(parkingRecode.getPlatNumber());
        communityTextView.setText(parkingRecode.getCommunityName());
        entryTextView.setText(parkingRecode.getEntryName());
        // The time text has two lines: the start time, a newline, then a dash followed by either
        // the end time or 现在.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(" ");
        stringBuffer.append(DateUtils.yyyymmddhhmmFormat(new Date(parkingRecode.getStartTime())));
        stringBuffer.append("\n");
        stringBuffer.append("-");
        // With no end time (zero or less), the duration row is hidden because end minus start
        // would be negative; the duration text is still computed below but is not visible.
        if (parkingRecode.getEndTime() <= 0) {
            stringBuffer.append("现在");
            getView(R.id.parking_car_recode_detail_period_layout).setVisibility(View.GONE);
        }else {
            stringBuffer.append(DateUtils.yyyymmddhhmmFormat(new Date(parkingRecode.getEndTime())));
            getView(R.id.parking_car_recode_detail_period_layout).setVisibility(View.VISIBLE);
        }
        timeTextView.setText(stringBuffer.toString());
        durationTextView.setText(getDurationgString(parkingRecode.getEndTime() - parkingRecode.getStartTime()));
        // The fee row appears only when isShowFee is 1; the fee is divided by 100, so 800 becomes
        // 8 before formatting and the 元 suffix.
        if (parkingRecode.getIsShowFee() == 1) {
            feeTextView.setText(MoneyFormatUtil.format2BitIfNeed(parkingRecode.getFee() / 100d) + "元");
            getView(R.id.parking_car_recode_detail_fee_layout).setVisibility(View.VISIBLE);
        }else {
            getView(R.id.parking_car_recode_detail_fee_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Splits milliseconds into whole days, hours and minutes and drops the seconds. For example,
     * 90,061,000 ms gives 1 day, 1 hour and 1 minute, which reads 1天1小时1分钟. A null argument would
     * throw when unboxed.
     */
    private String getDurationgString(Long durationMille){
        long day = durationMille / (1000 * 24 * 60 * 60);
        long hour = durationMille % (1000 * 24 * 60 *60) / (1000 * 60 * 60);
        long minite = durationMille % (1000 * 24 * 60 *60) % (1000 * 60 * 60) / (1000 * 60);
        StringBuffer stringBuffer = new StringBuffer();
        // Zero parts are skipped, so exactly two hours reads 2小时, and any duration under one
        // minute returns an empty string.
        if (day != 0){
            stringBuffer.append(day);
            stringBuffer.append("天");
        }
        if (hour != 0){
            stringBuffer.append(hour);
            stringBuffer.append("小时");
        }
        if (minite != 0){
            stringBuffer.append(minite);
            stringBuffer.append("分钟");
        }
        return stringBuffer.toString();
    }


}
