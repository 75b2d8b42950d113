/*
 * Binds ConfigFunction entries into list rows with a headline, a subtitle, an icon, up to three
 * coloured labels taken from reserveParams1, and a strip of neighbour avatars with a count.
 * setProtraits fills the avatar strip: it builds a map from row index to avatar URLs picked at
 * random from a supplied pool, with the number per row taken from reserveParams2 and capped at 3.
 * onBindViewHolder then reads that map by position. Until setProtraits runs, every strip stays
 * hidden. Clicks work through the row's tag, which holds its entry, with the adapter acting as the
 * shared listener.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RecyclerViewLinAdapter extends RecyclerView.Adapter<RecyclerViewLinAdapter.ViewHolder> implements View.OnClickListener {
    private ArrayList<ConfigFunction> mData;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private Context mContext;

    /**
     * Maps row index to avatar URLs. It is written only by randomPortrait and read only in
     * onBindViewHolder. Entries stay keyed to the row order that existed when setProtraits last
     * ran.
     */
    private Map<Integer, List<String>> map = new HashMap<>();

    public RecyclerViewLinAdapter(Context context,ArrayList<ConfigFunction> mData) {
        mContext = context;
        this.mData = mData;
    }

    public void updateData(ArrayList<ConfigFunction> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rv_l_item, parent, false);

        ViewHolder holder = new ViewHolder(v);
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ConfigFunction item = mData.get(position);
        holder.itemView.setTag(item);
        holder.mTvName.setText(item.getHeadline());
        if (!StringUtils.isEmpty(item.getSubtitle()))
            holder.mTvContent.setText(item.getSubtitle());
        else
            holder.mTvContent.setText("");
        YjlImageLoader.getInstance().displayImage(item.getIconUrl(), holder.mIvLogo, YjlImageLoaderOption.createSquareDisplayImageOptions());
        String[] array = null;
        // reserveParams1 must not be null, because contains is called on it directly.
        String reserveParams1 = item.getReserveParams1();
        // Examples: "A,B,C,D" gives four entries, of which only three are shown. "A" gives one
        // entry. A blank string gives no array, so the label container is hidden. split drops
        // trailing empty pieces, so "A," yields just ["A"].
        if (reserveParams1.contains(",")) {
            array = reserveParams1.split(",");
        } else {
            if(!StringUtils.isEmpty(reserveParams1.trim()))
                array = new String[]{reserveParams1};
        }
        if(array!=null&&array.length>0){
            holder.lltLabel.setVisibility(View.VISIBLE);
            // Recycled rows still hold the labels from their previous entry, so the container is
            // cleared before new labels are added.
            holder.lltLabel.removeAllViews();
            int count = array.length;
            // At most three labels are drawn. They are styled in order as main_blue on green, red,
            // then blue.
            if(array.length>3)
                count=3;
            // lp adds a 5dp bottom margin and is given to every label except the last. The last
            // label gets lp2, which has no margin, so there is no gap after the final label.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,0,0, DisplayUtil.dip2px(5));
            for (int i=0;i<count;i++){
                TextView mTv = new TextView(mContext);
                mTv.setGravity(Gravity.RIGHT);
                mTv.setText(array[i]);
                mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                mTv.setIncludeFontPadding(false);
                switch (i){
                    case 0:
                        mTv.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                        mTv.setBackgroundResource(R.drawable.shape_common_side_corner_green);
                        break;
                    case 1:
                        mTv.setTextColor(mContext.getResources().getColor(R.color.label_red));
                        mTv.setBackgroundResource(R.drawable.shape_common_side_corner_red);
                        break;
                    case 2:
                        mTv.setTextColor(mContext.getResources().getColor(R.color.label_blue));
                        mTv.setBackgroundResource(R.drawable.shape_common_side_corner_blue);
                        break;
                    case 3:

                        break;
                }
                if(i!=count-1)
                    mTv.setLayoutParams(lp);
                else
                    mTv.setLayoutParams(lp2);
                holder.lltLabel.addView(mTv);
            }
        }else{
            holder.lltLabel.setVisibility(View.GONE);
        }
        // number stays 0 when reserveParams2 is empty, fails StringUtils.isNumeric, or overflows
        // int (the NumberFormatException is caught). A value of 0 hides the avatar strip.
        int number = 0;
        if(!StringUtils.isEmpty(item.getReserveParams2())&&StringUtils.isNumeric(item.getReserveParams2())){
            try {
                number=Integer.valueOf(item.getReserveParams2());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // This is null for any position that randomPortrait has not filled, for example before
        // setProtraits is called. The strip is hidden in that case.
        List<String> protraits = map.get(position);
        if(number>0&&protraits!=null&&protraits.size()>0){
            holder.rltPrise.setVisibility(View.VISIBLE);
            holder.lltProtrait.removeAllViews();
            String numberStr = number+"";
            // The count is formatted into neighborhood_recommend, and then the first
            // numberStr.length() characters are coloured. For example, number 12 colours two
            // characters. The full count is shown even though at most three avatars are drawn, and
            // the colour lands on the number only if the string places it first.
            SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getString(R.string.neighborhood_recommend,""+number));
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_blue));
            builder.setSpan(blueSpan, 0, numberStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tvProtraitCount.setText(builder);

            // Every avatar shares one 20dp square layout with a 5dp right gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(20),DisplayUtil.dip2px(20));
            lp.setMargins(0,0,DisplayUtil.dip2px(5),0);
            for (int i=0;i<protraits.size();i++){
                CircleImageView mIvProtrait = new CircleImageView(mContext);
                mIvProtrait.setLayoutParams(lp);
                YjlImageLoader.getInstance().displayImage(protraits.get(i), mIvProtrait, YjlImageLoaderOption.createSquareDisplayImageOptions());
                holder.lltProtrait.addView(mIvProtrait);
            }

        }else{
            holder.rltPrise.setVisibility(View.GONE);
        }
    }

    /**
     * Call this once the data is set. It rebuilds the avatar map from the given pool and redraws
     * all rows.
     */
    public void setProtraits(List<String> mImgList) {
        randomPortrait(mImgList);
        notifyDataSetChanged();
    }

    /**
     * For each row, picks min(reserveParams2, 3) URLs uniformly at random, with replacement, so
     * one avatar can repeat. For example, "5" with a pool of 10 gives three picks. The pool must
     * be non-empty whenever any row has a positive count, because nextInt(0) throws. If mData is
     * empty, the map is left as it was.
     */
    private void randomPortrait(List<String> mImgList) {
        if(mData.size()>0){
            map.clear();
            for (int i=0;i<mData.size();i++){
                List<String> list = new ArrayList<>();
                Random random = new Random();
                int number = 0;
                if(!StringUtils.isEmpty(mData.get(i).getReserveParams2())&&StringUtils.isNumeric(mData.get(i).getReserveParams2())){
                    try {
                        number=Integer.valueOf(mData.get(i).getReserveParams2());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if(number>0){
                    if(number>3)
                        number=3;
                    for (int j=0;j<number;j++){
                        list.add(mImgList.get(random.nextInt(mImgList.size())));
                    }
                }
                // Every row gets an entry, and it is an empty list when its count is 0 or less.
                map.put(i,list);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(v, (ConfigFunction) v.getTag());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ConfigFunction data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvContent;
        ImageView mIvLogo;
        LinearLayout lltLabel;
        LinearLayout lltProtrait;
        RelativeLayout rltPrise;
        TextView tvProtraitCount;


        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mIvLogo = (ImageView) itemView.findViewById(R.id.dynamic_details_icon);

            lltLabel = (LinearLayout) itemView.findViewById(R.id.llt_label);
            lltProtrait = (LinearLayout) itemView.findViewById(R.id.llt_protrait);
            rltPrise = (RelativeLayout) itemView.findViewById(R.id.rlt_prise);
            tvProtraitCount = (TextView) itemView.findViewById(R.id.tv_protrait_count);
        }
    }


}
