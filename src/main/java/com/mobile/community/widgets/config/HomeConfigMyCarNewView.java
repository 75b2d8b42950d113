/*
 * Shows the user's approved cars in a horizontal RecyclerView, followed by an add-car tile that
 * also carries an ad image. The first setObjectBeanList call inflates the layout and builds
 * CarAdapter; later calls only replace its data and refresh it. CarAdapter.setmDatas drops cars
 * whose audit status is not 1 from the given list, then appends placeholder entries: a blank
 * DEFAULT tile when no car remains, and always one ADD tile at the end. A single click handler in
 * the adapter routes taps by view id to MyCarAddActivity, to MyCarAddActivity with the tapped car,
 * or to the ad's configured action.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.mine.MyCarAddActivity;
import com.mobile.community.bean.activity.MyCarInfo;
import com.mobile.community.bean.ad.AdInfo;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class HomeConfigMyCarNewView extends ConfigBaseModuleView<MyCarInfo> implements View.OnClickListener {

    RecyclerView mRecyclerView;
    /**
     * Created on the first setObjectBeanList call and reused afterwards, so it also marks that the
     * layout has already been inflated.
     */
    CarAdapter mCarAdapter;

    public HomeConfigMyCarNewView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    /**
     * The given list is filtered in place by setmDatas, so the caller's own list loses any cars
     * that are not approved.
     */
    public void setObjectBeanList(List<MyCarInfo> objects) {
        super.setObjectBeanList(objects);
        LogUtils.e("objets " + CollectionUtils.getSize(objects));
        if (mCarAdapter == null) {
            // Passing this as the parent attaches the layout directly; this happens only once,
            // because mCarAdapter is set right after.
            View view = inflate(getContext(), R.layout.config_kitchen_layout, this);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.id__config_recyclerview_horizontal);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mCarAdapter = new CarAdapter(getContext(), objects);
            // Puts a white divider of 10 dp, converted to pixels, between the horizontal tiles.
            mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), 1,
                    DisplayUtil.dip2px(10), ContextCompat.getColor(getContext(), R.color.white)));
            mRecyclerView.setAdapter(mCarAdapter);
        } else {
            mCarAdapter.setmDatas(objects);
            // setmDatas replaces the whole list, so a full data-set refresh is needed.
            mCarAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each entry's item type is its view type. ITEM_TYPE_COM and ITEM_TYPE_DEFAULT use the car
     * layout, and every other type uses the add-new layout. The adapter is also the single click
     * listener for all tiles.
     */
    public static class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        public static final int ITEM_TYPE_DEFAULT = 1;
        public static final int ITEM_TYPE_COM = 2;
        public static final int ITEM_TYPE_ADD = 3;

        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * After construction it always holds at least two entries, because setmDatas appends
         * placeholders.
         */
        private List<MyCarInfo> mDatas = new ArrayList<>();

        public CarAdapter(Context context, List<MyCarInfo> datas) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            setmDatas(datas);
        }

        /**
         * 过滤只显示审核通过的车辆
         */
        private void filterAuthedCar(List<MyCarInfo> nList) {
            // Removes in place every non-null car whose audit status is not 1; null entries are
            // skipped and kept. The index only advances when nothing is removed, so statuses [1,
            // 0, null, 1] become [1, null, 1].
            if (nList == null || nList.isEmpty()) {
                return;
            }
            int size = nList.size();
            for (int i = 0; i < size; ) {
                final MyCarInfo info = nList.get(i);
                if (info == null) {
                    ++i;
                    continue;
                }

                if (info.getAuditStatus() != 1) {
                    nList.remove(i);
                    size--;
                } else {
                    ++i;
                }
            }
        }

        /**
         * If approved cars remain, the list is a copy of them plus one ADD tile. If none remain,
         * it is a DEFAULT blank tile followed by an ADD tile. So two cars give 3 entries, and none
         * gives 2.
         */
        public void setmDatas(List<MyCarInfo> to_set) {
            filterAuthedCar(to_set);
            if (CollectionUtils.getSize(to_set) > 0) {
                // Copying keeps the caller's list out of the adapter, so the placeholder is not
                // appended to it.
                mDatas = new ArrayList<>(to_set);
                MyCarInfo info = new MyCarInfo();
                info.setItemType(ITEM_TYPE_ADD);
                mDatas.add(info);
            } else {
                mDatas = new ArrayList<>();
                MyCarInfo info = new MyCarInfo();
                info.setItemType(ITEM_TYPE_DEFAULT);
                mDatas.add(info);

                info = new MyCarInfo();
                info.setItemType(ITEM_TYPE_ADD);
                mDatas.add(info);
            }
        }

        @Override
        public void onClick(View v) {
            // Routes taps by view id, because this same listener is set on the car images, the add
            // text and the ad image.
            int id = v.getId();
            if (id == R.id.home_add_new_car_tv) {
                Intent intent = new Intent(mContext, MyCarAddActivity.class);
                mContext.startActivity(intent);
            } else if (id == R.id.home_config_mycar_item_imageview) {
                // The blank DEFAULT tile also carries a MyCarInfo tag, but tapping it opens
                // nothing.
                if (v.getTag() != null && v.getTag() instanceof MyCarInfo) {
                    MyCarInfo info = (MyCarInfo) v.getTag();
                    if (info != null && info.getItemType() != ITEM_TYPE_DEFAULT) {
                        MyCarAddActivity.start(mContext, info);
                    }
                }
            } else if (id == R.id.home_add_new_car_iv) {
                // The tag is the ConfigFunction built from the first matching ad in
                // onBindViewHolder; it is not set when no ad was found.
                ConfigFunction bean = (ConfigFunction) v.getTag();
                ConfigActionUtil.processConfigClickAction(bean, mContext);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return mDatas.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }

            ImageView mImg;
        }

        public static class AddViewHolder extends RecyclerView.ViewHolder {
            public AddViewHolder(View itemView) {
                super(itemView);
            }

            TextView addCarView;
            ImageView adView;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view = null;
            // Car tiles and the DEFAULT blank tile share one layout; anything else, including
            // ITEM_TYPE_ADD, gets the add-new layout.
            if (viewType == ITEM_TYPE_COM || viewType == ITEM_TYPE_DEFAULT) {
                view = mInflater.inflate(R.layout.home_config_mycar_item, parent, false);
                ItemViewHolder itemViewHolder = new ItemViewHolder(view);
                itemViewHolder.mImg = (ImageView) view.findViewById(R.id.home_config_mycar_item_imageview);
                holder = itemViewHolder;
            } else {
                view = mInflater.inflate(R.layout.home_config_mycar_item_add_new, parent, false);
                AddViewHolder addViewHolder = new AddViewHolder(view);
                addViewHolder.addCarView = (TextView) view.findViewById(R.id.home_add_new_car_tv);
                addViewHolder.adView = (ImageView) view.findViewById(R.id.home_add_new_car_iv);
                holder = addViewHolder;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MyCarInfo info = mDatas.get(position);
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Only ITEM_TYPE_COM entries load a remote vehicle image, with the default car
                // drawable passed for all three placeholder slots. Other car-layout entries show
                // the blank drawable.
                if (info.getItemType() == ITEM_TYPE_COM) {
                    YjlImageLoader.getInstance().displayImage(info.getVechileImage(), itemViewHolder.mImg,
                            YjlImageLoaderOption.createDisplayImageOptionsNoDisk(R.drawable.home_config_mycar_default,
                                    R.drawable.home_config_mycar_default, R.drawable.home_config_mycar_default));
                } else {
                    itemViewHolder.mImg.setImageResource(R.drawable.home_config_mycar_blank);
                }
                // The tag lets onClick recover which entry was tapped.
                itemViewHolder.mImg.setTag(info);
                itemViewHolder.mImg.setOnClickListener(this);
            } else {
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                // Listeners are set before the ad lookup, so the add text still responds when no
                // ad info is loaded.
                addViewHolder.addCarView.setOnClickListener(this);
                addViewHolder.adView.setOnClickListener(this);
                if (CommunityApplication.getAdInfo() == null) {
                    return;
                }
                AdRes adRes = CommunityApplication.getAdInfo();
                // Scans the ad groups for the YGJ_YSH_CARD_LIST_AD code. Only the first
                // advertisement of the first matching group is used, as both the click tag and the
                // image. The loop stops at that group even if it has no ads.
                for (int i = 0; i < adRes.getInfos().size(); i++) {
                    AdInfo childAdContainer = adRes.getInfos().get(i);
                    if (childAdContainer != null) {
                        if ("YGJ_YSH_CARD_LIST_AD".equals(childAdContainer.getCode())) {
                            List<AdvertisementInfo> advertisementInfo = childAdContainer.getAdvertisementInfo();
                            if (CollectionUtils.getSize(advertisementInfo) > 0) {
                                AdvertisementInfo firstAdvertisement = advertisementInfo.get(0);
                                addViewHolder.adView.setTag(firstAdvertisement.change2ConfigFunction());
                                YjlImageLoader.getInstance().displayImage(firstAdvertisement.getImageUrl(), addViewHolder.adView,
                                        YjlImageLoaderOption.createRectangleDisplayImageOptions());
                            }
                            break;
                        }

                    }
                }
            }
        }
    }
}
