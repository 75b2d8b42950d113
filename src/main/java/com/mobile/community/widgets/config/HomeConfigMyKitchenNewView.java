/*
 * Shows a horizontally scrolling list of theme goods, each with an image, name, description and
 * price, and opens the goods detail page when an item is tapped. The constructor leaves the view
 * empty. The first non-empty list passed to setObjectBeanList inflates the RecyclerView layout
 * into this view and creates GoodAdapter; later non-empty lists only replace the adapter's data
 * and refresh it. Empty or null lists leave whatever is already shown. Item clicks are handled
 * inside the adapter rather than through onItemClickListener.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.bean.config.freshactivity.ThemeGood;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我家小厨
 * 主题标签(页面首页“我家小厨”部分)
 */
public class HomeConfigMyKitchenNewView extends ConfigBaseModuleView<ThemeGood>
        implements View.OnClickListener {
    /**
     * Assigned when the first non-empty list arrives; null until then.
     */
    RecyclerView mRecyclerView;
    /**
     * Also serves as the built flag: null means the layout has not been inflated yet.
     */
    GoodAdapter mGoodAdapter = null;

    /**
     * Only stored and returned by the accessors below; nothing else in this class reads it.
     */
    private Serializable activityTopicId;

    public HomeConfigMyKitchenNewView(Context context) {
        super(context);

        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        addChildViews();
    }

    /**
     * Only clears children; it runs from the constructor before any data exists.
     */
    private synchronized void addChildViews() {
        removeAllViews();
    }

    @Override
    public void setObjectBeanList(List<ThemeGood> objets) {
        super.setObjectBeanList(objets);
        int size = CollectionUtils.getSize(objets);
        LogUtils.e("objets " + size);
        if (size > 0) {
            if (mGoodAdapter == null) {
                // With this view as root, View.inflate attaches the layout and returns this view,
                // so findViewById searches the newly added children for the RecyclerView.
                mRecyclerView = (RecyclerView) View.inflate(getContext(), R.layout.config_kitchen_layout, this)
                        .findViewById(R.id.id__config_recyclerview_horizontal);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mGoodAdapter = new GoodAdapter(getContext(), objets);
                // The 10dp size is converted to pixels and passed with white as the divider color;
                // the decoration is added only on this first pass, so later lists do not stack
                // more decorations.
                mRecyclerView.addItemDecoration(new RecycleViewDivider(
                        getContext(), LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(10), ContextCompat.getColor(getContext(), R.color.white)));
                mRecyclerView.setAdapter(mGoodAdapter);
            } else {
                // setmDatas copies the list, so later changes to objets do not reach the adapter
                // until the next call.
                mGoodAdapter.setmDatas(objets);
                mGoodAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 手动添加模块标题
     */
    private void addHeadView() {
        // Nothing is inflated without a module, and the title is filled only when the module has
        // an icon URL or a headline.
        if (configModule == null)
            return;

        // Attached to this view, so the returned view is this view itself and the lookups below
        // search all of its children.
        View titleView = inflate(getContext(), R.layout.home_config_life_title, this);
        if (!TextUtils.isEmpty(configModule.getIconUrl())
                || !TextUtils.isEmpty(configModule.getHeadline())) {
            ImageView moduleIcon = (ImageView) titleView.findViewById(R.id.home_config_life_title_imageview_module_icon);
            TextView moduleName = (TextView) titleView.findViewById(R.id.home_config_life_title_textview_module_name);
            View line1 = titleView.findViewById(R.id.home_config_life_title_line_left);
            View line2 = titleView.findViewById(R.id.home_config_life_title_line_right);

            YjlImageLoader.getInstance().displayImage(configModule.getIconUrl(), moduleIcon,
                    YjlImageLoaderOption.createDisplayImageOptions(
                            R.drawable.home_config_mylife,
                            R.drawable.home_config_mylife,
                            R.drawable.home_config_mylife
                    ));

            moduleName.setText(configModule.getHeadline());
            try {
                // Color.parseColor throws on a missing or malformed style; the catch leaves the
                // title and both side lines at their layout colors.
                int color = Color.parseColor(configModule.getHeadlineStyle());
                moduleName.setTextColor(color);
                line1.setBackgroundColor(color);
                line2.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public Serializable getActivityTopicId() {
        return activityTopicId;
    }

    public void setActivityTopicId(Serializable activityTopicId) {
        this.activityTopicId = activityTopicId;
    }

    public static class GoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private Context mContext;
        private LayoutInflater inflater;

        /**
         * Starts empty so getItemCount returns 0 when the constructor receives a null or empty
         * list.
         */
        private List<ThemeGood> mDatas = new ArrayList<>();

        /**
         * Null or empty input keeps the previous data; otherwise the adapter holds its own copy.
         */
        public void setmDatas(List<ThemeGood> mDatas) {
            if (CollectionUtils.getSize(mDatas) > 0) {
                this.mDatas = new ArrayList<>(mDatas);
            }
        }


        public GoodAdapter(Context context, List<ThemeGood> mDatas) {
            this.inflater = LayoutInflater.from(context);
            this.mContext = context;
            setmDatas(mDatas);
        }

        @Override
        public void onClick(View v) {
            // Only views with this id open the detail page; onBindViewHolder sets the listener and
            // the ThemeGood tag on each item's root view.
            if (v.getId() == R.id.home_config_mykitchen_layout) {
                ThemeGood good = (ThemeGood) v.getTag();
                CommodityDetailsTabActivity.start(mContext, good.getGoodsId());
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * The fields are filled by onCreateViewHolder after construction, not by the constructor.
         */
        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            View layoutView;
            public ImageView mImg;

            public TextView mTitleTextView;
            public TextView mSubtitleTextView;
            public TextView mPriceTextView;

            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View view = inflater.inflate(R.layout.home_config_mykitchen_item, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);

            ImageView mImg = (ImageView) view.findViewById(R.id.home_config_mykitchen_item_imageview);
            TextView mTitleTextView = (TextView) view.findViewById(R.id.home_config_mykitchen_item_textview_title);
            TextView mSubtitleTextView = (TextView) view.findViewById(R.id.home_config_mykitchen_item_textview_subtitle);
            TextView mPriceTextView = (TextView) view.findViewById(R.id.home_config_mykitchen_item_textview_price);

            holder.mImg = mImg;
            holder.mTitleTextView = mTitleTextView;
            holder.mSubtitleTextView = mSubtitleTextView;
            holder.mPriceTextView = mPriceTextView;
            holder.layoutView = view;
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThemeGood bean = mDatas.get(position);
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                YjlImageLoader.getInstance().displayImage(bean.getDefaultImageUrl(),
                        itemHolder.mImg, YjlImageLoaderOption.createSquareDisplayImageOptions());
                itemHolder.mTitleTextView.setText(bean.getGoodsName());
                itemHolder.mSubtitleTextView.setText(bean.getGoodsDesc());
                // The rate price is formatted by MoneyFormatUtil.format2Bit and prefixed with the
                // yuan sign.
                itemHolder.mPriceTextView.setText("￥" + MoneyFormatUtil.format2Bit(bean.getRatePrice()));

                // Tag and listener are set on every bind because a recycled holder is reused for
                // other positions.
                itemHolder.layoutView.setTag(bean);
                itemHolder.layoutView.setOnClickListener(this);
            }
        }
    }

}
