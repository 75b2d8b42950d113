/*
 * Shows the user's cars as a horizontal list on a home card, followed by an entry for adding a
 * car. The first setObjectBeanList call inflates the layout and creates a CarAdapter, and each
 * later call hands the new list to that same adapter. The adapter removes null and unaudited cars
 * from the caller's list in place, then copies the remaining cars into its own list and appends
 * placeholder entries. Each entry's item type chooses between a car-image layout and an add
 * layout. Taps open the car add or edit screen, or run the action that an advertisement supplies.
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

/**
 * 首页配置卡车
 */
public class HomeConfigMyCarNewView1 extends ConfigBaseModuleView<MyCarInfo> implements View.OnClickListener {

    /**
     * Null until the first setObjectBeanList call, so it also marks whether the layout has been
     * inflated into this view.
     */
    CarAdapter mCarAdapter;
    RecyclerView mRecyclerView;

    public HomeConfigMyCarNewView1(Context context) {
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

    @Override
    public void setObjectBeanList(List<MyCarInfo> objects) {
        super.setObjectBeanList(objects);
        LogUtils.e("objets " + CollectionUtils.getSize(objects));
        // Only the first call inflates and attaches the adapter, because inflating into this view
        // again would add a second copy of the layout.
        if (mCarAdapter == null) {
            View view = inflate(getContext(), R.layout.config_kitchen_layout, this);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.id__config_recyclerview_horizontal);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mCarAdapter = new CarAdapter(getContext(), objects);

            // The divider draws 10dp white gaps between cars.
            mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(10), ContextCompat.getColor(getContext(), R.color.white)));

            mRecyclerView.setAdapter(mCarAdapter);
        } else {
            // setmDatas replaces the whole backing list, so a full notifyDataSetChanged is needed
            // rather than a per-item notify.
            mCarAdapter.setmDatas(objects);
            mCarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public static class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private Context mContext;

        private List<MyCarInfo> mDatas = new ArrayList<>();

        private LayoutInflater mInflater;

        /**
         * Kept cars keep whatever item type they already carry. Only COM and DEFAULT get the
         * car-image layout, and any other value gets the add layout.
         */
        public static final int ITEM_TYPE_DEFAULT = 1;
        public static final int ITEM_TYPE_COM = 2;
        public static final int ITEM_TYPE_ADD = 3;

        public CarAdapter(Context context, List<MyCarInfo> list1List) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            setmDatas(list1List);
        }

        /**
         * Removes entries from the passed list itself, so the caller's list shrinks too. The index
         * only advances when an entry is kept, and size drops with each removal so the loop bound
         * tracks the list. For example, [audited, null, unaudited, audited] keeps index 0, removes
         * at index 1 twice, then keeps the last, giving [audited, audited]. Only an audit status
         * of 1 survives.
         */
        private void filterAuthedCar(List<MyCarInfo> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            for (int i = 0, size = list.size(); i < size; ) {
                MyCarInfo myCarInfo = list.get(i);
                if (myCarInfo == null) {
                    size--;
                    list.remove(i);
                    continue;
                }
                if (myCarInfo.getAuditStatus() == 1) {//认证过的车
                    i++;
                } else {
                    size--;
                    list.remove(i);
                }
            }
        }

        /**
         * The result always ends with an ADD entry, so it always has at least two items. Two
         * audited cars become [car, car, ADD], while none (or a null list) becomes [DEFAULT, ADD].
         * Copying into a new ArrayList detaches the adapter from later changes to the caller's
         * list.
         */
        public void setmDatas(List<MyCarInfo> carInfos) {
            filterAuthedCar(carInfos);
            if (CollectionUtils.getSize(carInfos) > 0) {
                mDatas = new ArrayList<>(carInfos);
                MyCarInfo myCarInfoAdd = new MyCarInfo();
                myCarInfoAdd.setItemType(CarAdapter.ITEM_TYPE_ADD);
                mDatas.add(myCarInfoAdd);
            } else {
                mDatas = new ArrayList<>();
                MyCarInfo myCarInfoDefault = new MyCarInfo();
                myCarInfoDefault.setItemType(CarAdapter.ITEM_TYPE_DEFAULT);
                mDatas.add(myCarInfoDefault);

                MyCarInfo myCarInfoAdd = new MyCarInfo();
                myCarInfoAdd.setItemType(CarAdapter.ITEM_TYPE_ADD);
                mDatas.add(myCarInfoAdd);
            }
        }


        /**
         * A single listener serves every clickable view the adapter binds and tells them apart by
         * view id.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.config_car_add_layout) {
                Intent intent = new Intent(mContext, MyCarAddActivity.class);
                mContext.startActivity(intent);
            } else if (id == R.id.home_config_mycar_item_imageview) {
                if (v.getTag() != null && v.getTag() instanceof MyCarInfo) {
                    MyCarInfo itemData = (MyCarInfo) v.getTag();
                    // The DEFAULT placeholder only shows a blank image, so tapping it does
                    // nothing. A real car opens MyCarAddActivity with that car's data.
                    if (itemData != null && itemData.getItemType() != ITEM_TYPE_DEFAULT) {
                        MyCarAddActivity.start(mContext, itemData);
                    }
                }
            } else if (id == R.id.home_add_new_car_iv) {
                // The tag here is the ConfigFunction built from an advertisement in
                // onBindViewHolder.
                final ConfigFunction configFunction = (ConfigFunction) v.getTag();
                ConfigActionUtil.processConfigClickAction(configFunction, mContext);
            }
        }


        @Override
        public int getItemViewType(int position) {
            // The view type is simply the item type stored on the entry, which is how placeholders
            // get their own layout.
            return mDatas.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder holder;
            /* 爱车默认图片样式*/
            if (viewType == ITEM_TYPE_COM || viewType == ITEM_TYPE_DEFAULT) {
                view = mInflater.inflate(R.layout.home_config_mycar_item, parent, false);
                holder = new ItemViewHolder(view);
                ((ItemViewHolder) holder).mImg = (ImageView) view.findViewById(R.id.home_config_mycar_item_imageview);
                /* 添加爱车样式*/
            } else {
                view = mInflater.inflate(R.layout.home_config_mycar_item_add_new, parent, false);
                holder = new AddViewHolder(view);
                ((AddViewHolder) holder).addCarView = (TextView) view.findViewById(R.id.home_add_new_car_tv);
                ((AddViewHolder) holder).adView = (ImageView) view.findViewById(R.id.home_add_new_car_iv);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyCarInfo itemData = mDatas.get(position);
            // The holder class matches the layout that onCreateViewHolder chose for this entry's
            // type.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // COM entries load the vehicle image, with the default car drawable shown while
                // loading, on failure and when the image is empty. Other entries show the blank
                // drawable.
                if (itemData.getItemType() == ITEM_TYPE_COM) {
                    YjlImageLoader.getInstance().displayImage(itemData.getVechileImage(), itemViewHolder.mImg,
                            YjlImageLoaderOption.createDisplayImageOptionsNoDisk(R.drawable.home_config_mycar_default,
                                    R.drawable.home_config_mycar_default, R.drawable.home_config_mycar_default));
                } else {
                    itemViewHolder.mImg.setImageResource(R.drawable.home_config_mycar_blank);
                }
                // The tag lets onClick recover which entry was tapped.
                itemViewHolder.mImg.setTag(itemData);
                itemViewHolder.mImg.setOnClickListener(this);
            } else {
                final AddViewHolder addViewHolder = (AddViewHolder) holder;
                // Listeners are attached before the ad lookup, so the add text stays clickable
                // even when no ad info exists.
                addViewHolder.addCarView.setOnClickListener(this);
                addViewHolder.adView.setOnClickListener(this);

                if (CommunityApplication.getAdInfo() == null) {
                    return;
                }
                AdRes resAd = CommunityApplication.getAdInfo();
                // Scans for the first AdInfo with this code and uses only its first advertisement.
                // The break also stops the scan when that AdInfo has no advertisements.
                for (int i = 0; i < resAd.getInfos().size(); i++) {
                    AdInfo adInfoItem = resAd.getInfos().get(i);
                    if (adInfoItem != null) {
                        if ("YGJ_YSH_CARD_LIST_AD".equals(adInfoItem.getCode())) {
                            List<AdvertisementInfo> advertisementInfoList = adInfoItem.getAdvertisementInfo();
                            if (CollectionUtils.getSize(advertisementInfoList) > 0) {
                                final AdvertisementInfo advertisementInfo = advertisementInfoList.get(0);
                                addViewHolder.adView.setTag(advertisementInfo.change2ConfigFunction());
                                YjlImageLoader.getInstance().displayImage(advertisementInfo.getImageUrl(),
                                        addViewHolder.adView, YjlImageLoaderOption.createRectangleDisplayImageOptions());
                            }
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Caches the image view found in onCreateViewHolder, so binding avoids repeated lookups.
         */
        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;

            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holds the add label and the ad image, both found once when the holder is created.
         */
        public static class AddViewHolder extends RecyclerView.ViewHolder {

            TextView addCarView;
            ImageView adView;

            public AddViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
