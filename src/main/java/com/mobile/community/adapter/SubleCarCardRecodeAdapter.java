/*
 * Binds SubletCardRecode records into rows through the YJLArrayAdapter base. bindItemData receives
 * each record with a ViewHolder and fills the views it looks up. A row shows the card number,
 * portrait, mobile, nickname, creation and receive times, the sublet date range, and a status
 * label colored by status. The status label is also clickable: its tag holds the row's record, and
 * a click is forwarded to the onGetBackListener set by the caller, if there is one.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.SubletCardRecode;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.Date;
import java.util.List;

/**转租卡记录适配器*/
public class SubleCarCardRecodeAdapter extends
		YJLArrayAdapter<SubletCardRecode> implements View.OnClickListener {


	/**
	 * Optional; while it is null, clicks on the status label are ignored.
	 */
	onGetBackListener mGetBackListener ;

	public SubleCarCardRecodeAdapter(Context context,
			List<SubletCardRecode> data) {
		super(context, data, R.layout.sublet_card_recode_item);

	}

	@Override
	public void bindItemData(View contentView, SubletCardRecode data, ViewHolder holder) {
		
		        TextView code = (TextView) holder.getView(R.id.sublet_card_code_id);
		        TextView getBack = (TextView) holder.getView(R.id.sublet_card_code_getback);
		        ImageView portrait = (ImageView) holder.getView(R.id.sublet_card_code_portrait);
		        TextView mobile = (TextView) holder.getView(R.id.sublet_card_code_mobile);
		        TextView nickName = (TextView) holder.getView(R.id.sublet_card_code_nickname);
		        TextView createTime = (TextView) holder.getView(R.id.sublet_card_code_createtime);
		        TextView receiveTime = (TextView) holder.getView(R.id.sublet_card_code_receive_time);
		        TextView subletTime = (TextView) holder.getView(R.id.sublet_card_code_sublet_time);
		        
		        code.setText("卡号: "  + data.getCardNumber());
		        mobile.setText(data.getMobile());
		        nickName.setText(data.getNickname());
		        // Stored times are turned into dates as epoch milliseconds, the unit
		        // java.util.Date takes.
		        createTime.setText("创建时间  " + DateUtils.yyyymmddhhmmssFormat(new Date(data.getCreateTime())));
		        // A receive time below 1 (zero or negative) counts as not yet received and shows
		        // the placeholder instead of a date near 1970.
		        if(data.getReceiveTime() < 1){
		        	receiveTime.setText("接收时间  " + "无");
		        	
		        }else{
		        	 receiveTime.setText("接收时间  " + DateUtils.yyyymmddhhmmssFormat(new Date(data.getReceiveTime())));
		          }
		        
		        
		        subletTime.setText(DateUtils.yyyymmddFormat(new Date(data.getStartTime())) + "至" + DateUtils.yyyymmddFormat(new Date(data.getEndTime()))); 
		       
		        // Grey is reset on every bind because a recycled row may still carry the highlight
		        // color. Only statuses 1 and 4 switch to the highlight color.
		        getBack.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_small_print));
		        // Statuses 1 to 4 each set their own label; for any other status the label text is
		        // left as it was.
		        if(data.getStatus() == 2){
		        	getBack.setText("已回收");
		        }else if(data.getStatus() == 3){
		        	getBack.setText("已完成");
		        }else if(1 == data.getStatus()){
		        	getBack.setText("接收中");
		        	getBack.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_submit));
		        	 // Status 1 replaces the receive-time line set above with the placeholder,
		        	 // whatever receive time is stored.
		        	 receiveTime.setText("接收时间  " + "无");
		        }else if(4 == data.getStatus()){
		        	getBack.setText("回收");
		        	getBack.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_submit));
		        }
		        
		        
	        YjlImageLoader.getInstance().displayImage(data.getPortrait(), portrait, YjlImageLoaderOption.createCirclePortraitDisplayImageOptions());
	        
	        // Listener and tag are set on each bind so a recycled label always points to the
	        // record it now shows.
	        getBack.setOnClickListener(this);
	        getBack.setTag(data);
	}


	@Override
	public void onClick(View view) {
		// The tag set in bindItemData gives back the record of the tapped row.
		SubletCardRecode tag = (SubletCardRecode)view.getTag();
		if(null != mGetBackListener){
			mGetBackListener.onGetBackClick(tag);
		}
		
	}

	public void setOnGetBackListener(onGetBackListener listener){
		this.mGetBackListener = listener;
	}
	
	public interface onGetBackListener{
		void onGetBackClick(SubletCardRecode rcode);
	}
}
