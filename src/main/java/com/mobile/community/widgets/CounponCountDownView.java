/*
 * Shows one coupon offer as a list row with a claim button and, when Utils.isIn24HourTime holds
 * for its end time, a live countdown. setData fills the texts, image and claim progress, picks the
 * button style from the receive status, then calls processTimeTextView. That method either hides
 * the end time, or shows an ended state and reports onTimeIsUp, or shows the time left and
 * schedules itself again one second later through mHandler and runnable. stop removes the pending
 * callback, and processTimeTextView calls it first, so calling setData again on a reused row
 * leaves only one tick scheduled.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.image.Utils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.Date;

public class CounponCountDownView extends LinearLayout implements View.OnClickListener {

    private ImageView iconImageView;
    private TextView sellerNameTextView;
    private TextView useRemarkTextView;
    private TextProgressBar textProgressBar; 
    private TextView effeTimeTextView;
    private TextView totalTextView;
    private TextView endTimeTextView;
    private Button statusButton;
    /**
     * The item last passed to setData; the ticking runnable and the claim click both read it.
     */
    private PeripheryPreferentialItem data;
    
    /**
     * Created with the constructing thread's looper, so the countdown ticks run on that thread,
     * normally the UI thread.
     */
    private Handler mHandler = new Handler();
    private View contentView;
    private CounponStatusListener counponStatusListener;
    
    public CounponCountDownView(Context context) {
        super(context);
        init();
    }

    private void init() {
        contentView = View.inflate(getContext(), R.layout.search_periphery_item, this);
        iconImageView = (ImageView) contentView.findViewById(R.id.search_periphery_image);
        sellerNameTextView =(TextView) contentView.findViewById(R.id.search_periphery_title);
        useRemarkTextView = (TextView) contentView.findViewById(R.id.search_periphery_c_of_use);
        textProgressBar = (TextProgressBar)contentView.findViewById(R.id.search_periphery_receive_progress);
        effeTimeTextView = (TextView)contentView.findViewById(R.id.search_periphery_effe_time);
        totalTextView = (TextView)contentView.findViewById(R.id.search_periphery_total);
        endTimeTextView = (TextView)contentView.findViewById(R.id.search_periphery_end_time);
        statusButton = (Button)contentView.findViewById(R.id.search_periphery_immediately_receive_btn);
    }

    public void setData(PeripheryPreferentialItem data){
    	this.data = data;
    	
    	YjlImageLoader.getInstance().displayImage(data.getSellerImage(), iconImageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
        sellerNameTextView.setText(data.getBatchName()+"("+data.getSellerName()+")");
        useRemarkTextView.setText(data.getUseRemark());
        effeTimeTextView.setText(DateUtils.yyyymmddFormat(new Date(data.getValidDateFrom()))+"-"+DateUtils.yyyymmddFormat(new Date(data.getValidDateTo())));
        textProgressBar.setText("已领取"+data.getUseQuantity()+" 份");
        textProgressBar.setMax(data.getQuantity());
        textProgressBar.setProgress(data.getUseQuantity());
        totalTextView.setText("共 "+data.getQuantity()+" 份");
        
        // The green style and claim label are set first and replaced only for status 0, which
        // shows the sold-out label and gray style; any other status keeps the claim look.
        statusButton.setBackgroundResource(R.drawable.green_rect_radiu_selector);
        statusButton.setText("立即领取");
        if(data.getReceiveStatus()==0){
            statusButton.setText("抢光啦");
            statusButton.setBackgroundResource(R.drawable.gray_rect_radiu_search_periphery);
        }else{
            statusButton.setBackgroundResource(R.drawable.green_rect_radiu_selector);
        }
        statusButton.setOnClickListener(this);
        
        processTimeTextView(data);
    }

    public void processTimeTextView(PeripheryPreferentialItem data) {
        stop(); //停止之前的定时器,这部分很重要，不然会有重复的定时器回调
        // Both times come from the item rather than the device clock, so every tick recomputes
        // from the same item values unless something else updates them.
        long currentTime = data.getCurrentTime();
        long timeTo = data.getValidDateTo();
        if(Utils.isIn24HourTime(currentTime,timeTo)){ //结束时间是否在24小时内
            long leftTime  = timeTo - currentTime;
            // At or past the end the row and button are disabled and grayed and the listener is
            // told; no new tick is scheduled, so the loop stops here.
            if(leftTime<=0){
            	endTimeTextView.setText("已结束");
            	statusButton.setBackgroundResource(R.drawable.gray_rect_radiu_search_periphery);
            	statusButton.setClickable(false);
                contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_bg));
                setEnabled(false);
                contentView.setClickable(false);
                contentView.setEnabled(false);
              if(counponStatusListener!=null){
                    counponStatusListener.onTimeIsUp(data);
                 }
            }else{
                setEnabled(true);
                contentView.setEnabled(true);
                statusButton.setClickable(true);
                contentView.setBackgroundResource(R.drawable.common_ll_selector);
                String cndown = getCountdown(timeTo, currentTime);
                endTimeTextView.setText(cndown+" 后结束");
                // Scheduling the next run makes this method repeat every second while time is
                // left.
                start();
            }
            endTimeTextView.setVisibility(View.VISIBLE);
        }else{
            setEnabled(true);
            contentView.setEnabled(true);
            statusButton.setClickable(true);
            contentView.setBackgroundResource(R.drawable.common_ll_selector);
            endTimeTextView.setVisibility(View.GONE);
        }
    }

    private void start() {
        // Removing first guarantees at most one pending tick.
        stop();
        mHandler.postDelayed(runnable, 1000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            processTimeTextView(data);
        }
    };
    
    public void stop(){
        mHandler.removeCallbacks(runnable);
    }

    /**
     * 获取后台返回的截止日期与当前时间的时间差
     */
    private String getCountdown(long lastTime,long currentTime) {
        long leftTime  = lastTime - currentTime; //获取时间差
        // Splits the gap into days, the hours left over after whole days, minutes and seconds;
        // days never appear in the text. For 3,725,000 ms: day 0, hour 1, min 2, s 5.
        final long day  = leftTime / (24 * 3600 * 1000);
        final long hour = (leftTime / (1000 * 60 * 60) - day * 24);
        final long min = ((leftTime / (60 * 1000)) - day * 24 * 60 - hour * 60);
        final long s = (leftTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        StringBuffer sb = new StringBuffer();
        // One second is taken off, borrowing from minutes and hours when a field is 0: 3,725,000
        // ms gives 01:02:04 and 3,600,000 ms gives 00:59:59, while 500 ms underflows the hours and
        // is clamped to 00:00:00.
        long seconds = s-1;
        long minutes = min;
        long hours = hour;
        if (seconds < 0) {
            seconds = 59;
            minutes = min-1;
        }
        
        if(minutes<0){
            minutes = 59;
            hours = hour-1;
        }
        
        if(hours<0){
            hours = 0;
            minutes = 0;
            seconds = 0;
        }
        
        // Each field is zero-padded to two digits and the three are joined with colons.
        if (hours<10) {
            sb.append("0");
            sb.append(hours);
        } else {
            sb.append(hours);
        }

        if(minutes<10){
            sb.append(":");
            sb.append("0");
            sb.append(minutes);
        }else{
            sb.append(":");
            sb.append(minutes);
        }
            
        if (seconds<10) {
            sb.append(":");
            sb.append("0");
            sb.append(seconds);
        } else {
            sb.append(":");
            sb.append(seconds);
        }

        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // Only the claim button is wired to this listener; after the offer ends, it is the
        // button's clickable flag set in processTimeTextView that stops these calls.
        if (v.getId() == R.id.search_periphery_immediately_receive_btn) {
            if(counponStatusListener!=null){
                counponStatusListener.onGetButtonClick(data);
            }
        }
    }
    
    public static interface CounponStatusListener{
        public void onGetButtonClick(PeripheryPreferentialItem data);
        public void onTimeIsUp(PeripheryPreferentialItem data);
    }

    public CounponStatusListener getCounponStatusListener() {
        return counponStatusListener;
    }

    public void setCounponStatusListener(CounponStatusListener counponStatusListener) {
        this.counponStatusListener = counponStatusListener;
    }
}
