/*
 * Binds one repair report summary per row: room, content, type, reception time, and any image URLs
 * in a nine-image grid. The status text shows only in "report_all" mode, and the review button
 * only for service state 3. "Look" logs an analytics event and then opens the detail screen with
 * the business ID, queryType and pmsType. "Review" opens the review screen. The mode and queryType
 * from the constructor apply to every row.
 */
package com.mobile.community.adapter.report;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.activity.report.ReportForRepairsDetailActivity;
import com.mobile.community.activity.report.ReportReviewActivity;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.report.ReportForRepairsInfo;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.NineGridImageViewNew;

import java.util.ArrayList;

public class ReportForRepaitAdapter extends YJLArrayAdapter<ReportForRepairsInfo> {
    /**
     * The tab mode key. It must not be null, because bindItemData calls equals on it for every
     * row.
     */
    String mode;
    /**
     * This value is passed unchanged to the detail screen when "look" is tapped.
     */
    int queryType;
    public ReportForRepaitAdapter(Context context,String mode,int queryType) {
        super(context, null, R.layout.item_report_for_repair);
        this.mode = mode;
        this.queryType = queryType;
    }

    @Override
    public void bindItemData(View view, final ReportForRepairsInfo data, ViewHolder holder) {
        super.bindItemData(view, data, holder);
        // Only the all-reports tab labels each row with its state. Tabs that are already filtered
        // by state hide the label.
        if(mode.equals("report_all")){
            holder.setText(R.id.tv_status, StringUtils.toStringNull(data.getServiceStateStr()));
            holder.setVisibility(R.id.tv_status, true);
        }else{
            holder.setVisibility(R.id.tv_status,false);
        }
        holder.setText(R.id.tv_room, StringUtils.toStringNull(data.getCustomerRoomName()));
        holder.setText(R.id.tv_content,  data.getContent());
        holder.setText(R.id.tv_type, StringUtils.toStringNull(data.getType()));
        holder.setText(R.id.tv_time, DateUtils.yyyymmddhhmmFormat(data.getReceptionDate()));
        // State 3 is the only state that offers the review button. Every other state hides it
        // explicitly, because rows are recycled.
        if((data.getServiceState() == 3)){
            holder.setVisibility(R.id.btn_review,true);
        }else{
            holder.setVisibility(R.id.btn_review,false);
        }
        if(!CollectionUtils.isNullOrEmpty(data.getImgs())){
            holder.setVisibility(R.id.iv_grid,true);
            // Each URL string is wrapped in its own ImageBean, in the original order, since the
            // grid view takes ImageBean objects.
            ArrayList<ImageBean> imageBeans = new ArrayList<>();
            for(int i =0 ; i<data.getImgs().size();i++){
                ImageBean imageBean = new ImageBean();
                imageBean.setImageUrl(data.getImgs().get(i));
                imageBeans.add(imageBean);
            }
            NineGridImageViewNew nineGridImageView = (NineGridImageViewNew) holder.getView(R.id.iv_grid);
            nineGridImageView.showImageList(imageBeans);
        }else{
            holder.setVisibility(R.id.iv_grid,false);
        }
        holder.setOnClickListener(R.id.btn_look, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the detail activity starts, carrying this
                // row's business ID.
                UmAnaliticsUtils.onEvent(getContext(), "YGJ_BSBX_QUERY_0", UmAnaliticsUtils.bsbxQueryMapObj(data.getBusinessID()));
                ReportForRepairsDetailActivity.start(getContext(),data.getBusinessID(),queryType,data.getPmsType());
            }
        });
        holder.setOnClickListener(R.id.btn_review, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportReviewActivity.start(getContext(),data.getBusinessID(),data.getPmsType());
            }
        });
    }
}
