/*
 * Backs a list of ordered goods that the user is reviewing. Each row shows the goods image and
 * name, a star rating, a text box capped at 500 characters and up to four attached photos. The
 * rating and the text are written back into the shared item list as the user edits them. Adding or
 * previewing photos is handed to an OnAddListener. The row that asked is remembered in the field
 * tag, so setImage or setPreImage, called afterwards, changes that same row's path list and
 * redraws. setAddListener must be called before any add or photo tap.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.MyOrderCommodityInfo;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.InputEditText;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 评论列表的Adapter
 */

public class FreshEvaluateAdapter extends BaseAdapter {
    private List<MyOrderCommodityInfo> mItems = null;
    private Activity mActivity;
    private int mImageWidth;
    /**
     * tag holds the row position of the last add or photo tap, and setImage and setPreImage read
     * it. index holds the row whose text box was last touched. Only index starts at -1, meaning no
     * row yet; tag starts at 0.
     */
    int tag,index = -1;
    OnAddListener mOnAddListener;
    public FreshEvaluateAdapter(Activity activity,List<MyOrderCommodityInfo> items){
        mItems = items;
        mActivity = activity;
        // Each thumbnail is a square one fifth of the screen width, e.g. a 1080 px wide screen
        // gives 216 px thumbnails.
        mImageWidth = this.mActivity.getResources().getDisplayMetrics().widthPixels / 5;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the item; callers that need the data use getData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Rows are inflated once and then reused. The holder kept as the view tag carries its
            // listeners, and those listeners read the holder's current position.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.fresh_evaluate_fragment, parent, false);
            holder = new ViewHolder();
            holder.frRefundExplainEt = (InputEditText) convertView
                    .findViewById(R.id.fr_refund_explain_et);
            holder.frRefundExplainEt.setCurrentMaxCount(500);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.feEvaluationImage = (ImageView) convertView.findViewById(R.id.fe_evaluation_image);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            holder.images = (LinearLayout) convertView.findViewById(R.id.llt_image);
            holder.add = (ImageButton) convertView.findViewById(R.id.btn_add);
            // Listeners are attached only when a row is inflated, not on every bind, so they do
            // not pile up on a reused row.
            holder.initListener();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(mItems.get(position),position);
        return convertView;
    }
    private class ViewHolder {
        private InputEditText frRefundExplainEt;
        private ImageView feEvaluationImage;
        private TextView tvDescription;
        private RatingBar ratingBar;
        private LinearLayout images;
        private ImageButton add;
        int position;
        MyOrderCommodityInfo bean;
        /**
         * Rebinds a row that may be reused, so every view state set here must be reset for each
         * item rather than only set in one branch.
         */
        void setData(MyOrderCommodityInfo info,int position) {
            add.setTag(position);
            images.setTag(position);
            this.bean = info;
            tvDescription.setText(info.getGoodsName());
            this.position = position;
            YjlImageLoader.getInstance().displayImage(info.getImageUrl(), feEvaluationImage, YjlImageLoaderOption.createDisplayImageOptions(R.drawable.default_gray_square, R.drawable.default_gray_square, R.drawable.default_gray_square));
            // position is assigned before setRating. The rating listener writes to
            // mItems.get(position), and without this order a reused row would store this rating
            // into its previous item.
            ratingBar.setRating(mItems.get(position).getRatingValue());
            // Old thumbnails from the item the row showed before are dropped before this item's
            // photos are added.
            images.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageWidth, mImageWidth);
            params.setMargins(0, 0, DisplayUtil.dip2px(10), 0);
            if (!CollectionUtils.isNullOrEmpty(info.getPathList())){
                // Four photos is the cap: at four or more the add button hides, and the add
                // handler asks for 4 minus the current count.
                if (info.getPathList().size()>=4) {
                    add.setVisibility(View.GONE);
                } else add.setVisibility(View.VISIBLE);
                for (int i = 0; i < info.getPathList().size(); i++) {
                    final String path = info.getPathList().get(i);
                    ImageView view = new ImageView(mActivity);
                    // The tag has the form "row-photo", e.g. "2-1" for the second photo of the
                    // third row; the click handler splits it back into both numbers.
                    view.setTag(position+"-"+i);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setLayoutParams(params);
                    YjlImageLoader.getInstance().displayImage(path, view, YjlImageLoaderOption.createSquareDisplayImageOptions());
                    // Paths starting with "http" are loaded with Picasso at thumbnail size; any
                    // other path is read as a local file.
                    if (path.startsWith("http")||path.startsWith("https")) {
                        Picasso.with(mActivity).load(path).config(Bitmap.Config.RGB_565)
                                .placeholder(R.drawable
                                        .default_error).tag("MultiImageSelectorFragment").resize(mImageWidth, mImageWidth).centerCrop().into(view);
                    } else{
                        YjlImageLoader.displayFromSDCard(new File(path).getAbsolutePath(), view, YjlImageLoaderOption.createDisplayImageOptions(R.drawable.default_error, R.drawable.default_error, R.drawable.default_error));
                    }
                    view.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            String resource = (String)v.getTag();
                            // Records the row so that a later setPreImage replaces this row's
                            // list.
                            tag = Integer.valueOf(resource.split("-")[0]);
                            int index = Integer.valueOf(resource.split("-")[1]);
                            mOnAddListener.clickImage(mItems.get(tag).getPathList(),index);
                        }
                    });
                    images.addView(view);
                }
            }else add.setVisibility(View.VISIBLE);
            // The TextWatcher is already attached and position is already updated, so setting the
            // text here copies this item's own text back into it rather than into another item.
            if (StringUtils.isEmpty(info.getInputStr()))frRefundExplainEt.setText("");
            else frRefundExplainEt.setText(info.getInputStr());
            // Recreated on each bind so it captures this bind's position. Returning false lets the
            // text box still handle the touch normally.
            frRefundExplainEt.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index=position;
                    }
                    return false;
                }
            });
            // Rows are reused, so focus is cleared and given back only to the row last touched.
            // This keeps the cursor from landing in a different item after notifyDataSetChanged.
            frRefundExplainEt.clearFocus();
            if (index!=-1&&index==position) {
                frRefundExplainEt.requestFocus();
            }
            // Puts the cursor after the last character.
            frRefundExplainEt.setSelection(frRefundExplainEt.getText().length());
        }

        void initListener() {
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The rating is truncated to an int, so 3.5 stars is stored as 3.
                    mItems.get(position).setRatingValue((int)rating);
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tag = (Integer)v.getTag();
                    int maxNum = 4;
                    // Asks only for the free slots, e.g. two photos already attached give maxNum
                    // 2, and no photos give 4.
                    if(!CollectionUtils.isNullOrEmpty(mItems.get(tag).getPathList()))maxNum = 4 - mItems.get(tag).getPathList().size();
                    mOnAddListener.addImage(maxNum);//通知监听者添加图片
                }
            });
            frRefundExplainEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke stores the whole current text into the item the row now
                    // shows.
                    mItems.get(position).setInputStr(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    /**
     * 设置图片数据  并且刷新
     * @param paths
     */
    public void setImage(List<String> paths) {
        // Builds a new list from the row's existing paths followed by the new ones, e.g. 1
        // existing and 2 picked gives 3, then redraws the list.
        List<String> pathList = new ArrayList<>();
        if(!CollectionUtils.isNullOrEmpty(mItems.get(tag).getPathList()))pathList.addAll(mItems.get(tag).getPathList());
        pathList.addAll(paths);
        mItems.get(tag).setPathList(pathList);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the row's path list as a whole instead of appending to it.
     */
    public void setPreImage(List<String> pathList) {
        mItems.get(tag).setPathList(pathList);
        this.notifyDataSetChanged();
    }

    /**
     * addImage receives the number of free photo slots; clickImage receives the row's full path
     * list and the index of the tapped photo.
     */
    public interface OnAddListener {
        void addImage(int maxNum);
        void clickImage(List<String> paths,int index);
    }

    public void setAddListener(OnAddListener mOnAddListener) {
        this.mOnAddListener = mOnAddListener;
    }

    /**
     * Returns the same list the adapter edits, holding each item's rating, text and photo paths.
     */
    public List<MyOrderCommodityInfo> getData() {
        return mItems;
    }
}
