/*
 * Lets the user pick a province, city and area on three linked wheels and hands copies of the
 * picks to a listener. The three list fields are shared state. The constructor fills them from the
 * given provinces, taking the first province's cities and that city's areas, and the wheel change
 * listeners replace them whenever a higher wheel moves. Each lower wheel's adapter is rebuilt on
 * the list just set, so confirm can index these lists with the wheels' current positions. The
 * constructor builds the window, finds the views, wires the buttons and then sets the adapters, in
 * that order, because each step needs what the previous one made.
 */
package com.mobile.community.widgets.fresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.fresh.Area;
import com.mobile.community.bean.fresh.City;
import com.mobile.community.bean.fresh.Provices;
import com.mobile.community.kankan.wheel.widget.OnWheelChangedListener;
import com.mobile.community.kankan.wheel.widget.WheelView;
import com.mobile.community.kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.mobile.community.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加地址弹出窗
 */
public class AddressProvicePopWindow extends PopupWindow {

    private View mContentView;
    private Context mContext;
    private TextView popFinishTv;
    private TextView popTvClose;
    private WheelView mProvinceView;
    private WheelView mCityView;
    private WheelView mAreaView;
    AddressProvicePopWindowListener mAddressProvincePopWindowListener;
    /**
     * These lists start empty so that the adapters and size checks have a list even when no
     * provinces are given; the constructor and the wheel listeners may later swap in whatever
     * getChileArea returns.
     */
    List<Provices> mProvinceList = new ArrayList<>();
    List<City> mCityList = new ArrayList<>();
    List<Area> mAreaList = new ArrayList<>();

    /**
     * 弹出窗的宽度
     */
    private int mWidth;

    /**
     * 弹出窗的高度
     */
    private int mHeight;

    public AddressProvicePopWindow(Context context, List<Provices> provinceList) {
        this.mContext = context;
        // A null or empty argument keeps the empty default list, leaving all three wheels without
        // rows.
        if (!CollectionUtils.isNullOrEmpty(provinceList)) {
            mProvinceList = provinceList;
        }
        if (CollectionUtils.getSize(mProvinceList) > 0) {
            // Fills the city list from province 0, and then the area list from that province's
            // city 0.
            mCityList = provinceList.get(0).getChileArea();
        }
        if (CollectionUtils.getSize(mCityList) > 0) {
            mAreaList = mCityList.get(0).getChileArea();
        }
        initPopView();
        initViews();
        initEvent();
        setData();
    }

    private void setData() {
        // When the province wheel moves, the city list is rebuilt from the new province and the
        // area list from that province's first city. For example, moving to province 3 loads
        // province 3's cities and the areas of its city 0. An index past the list yields empty
        // lists.
        mProvinceView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (CollectionUtils.getSize(mProvinceList) > newValue) {
                    mCityList = mProvinceList.get(newValue).getChileArea();
                } else {
                    mCityList = new ArrayList<>();
                }

                if (CollectionUtils.getSize(mCityList) > 0) {
                    mAreaList = mCityList.get(0).getChileArea();
                } else {
                    mAreaList = new ArrayList<>();
                }
                // The lists are replaced before new adapters are built on them, and both lower
                // wheels go back to row 0, so the wheels and the lists that confirm reads stay in
                // step.
                mCityView.setViewAdapter(new CityAdapter(mContext, mCityList));
                mAreaView.setViewAdapter(new AreaAdapter(mContext, mAreaList));
                mCityView.setCurrentItem(0);
                mAreaView.setCurrentItem(0);
            }
        });
        // A city change refreshes only the area list and area wheel; the province is left as it
        // is.
        mCityView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (CollectionUtils.getSize(mCityList) > newValue) {
                    mAreaList = mCityList.get(newValue).getChileArea();
                } else {
                    mAreaList = new ArrayList<>();
                }

                mAreaView.setViewAdapter(new AreaAdapter(mContext, mAreaList));
                mAreaView.setCurrentItem(0);
            }
        });

        // The starting adapters are built on the lists the constructor set; the change listeners
        // above are attached before them.
        mProvinceView.setViewAdapter(new ProvinceAdapter(mContext, mProvinceList));
        mCityView.setViewAdapter(new CityAdapter(mContext, mCityList));
        mAreaView.setViewAdapter(new AreaAdapter(mContext, mAreaList));
    }

    private void initEvent() {
        popFinishTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each wheel index is read against the list its adapter was built on. The change
                // listeners keep these lists in step with the wheels.
                // Nothing is selected while any wheel has no row at its current index.
                if (CollectionUtils.getSize(mProvinceList) <= mProvinceView.getCurrentItem()
                        || CollectionUtils.getSize(mCityList) <= mCityView.getCurrentItem()
                        || CollectionUtils.getSize(mAreaList) <= mAreaView.getCurrentItem()) {
                    return;
                }
                // The index checks above ensure these three reads fall within their lists.
                Provices provices = mProvinceList.get(mProvinceView.getCurrentItem());
                City city = mCityList.get(mCityView.getCurrentItem());
                Area area = mAreaList.get(mAreaView.getCurrentItem());
                // Dismiss runs before the selection is delivered, so the listener receives
                // OnDismiss first and onProviceSelected second.
                dismiss();
                // The new objects carry only the code and label, plus commSize for the area, so
                // the listener gets no child lists.
                Provices mprovince = new Provices();
                mprovince.setCode(provices.getCode());
                mprovince.setLabel(provices.getLabel());

                City mcity = new City();
                mcity.setCode(city.getCode());
                mcity.setLabel(city.getLabel());

                Area marea = new Area();
                marea.setCode(area.getCode());
                marea.setLabel(area.getLabel());
                marea.setCommSize(area.getCommSize());
                if (mAddressProvincePopWindowListener != null) {
                    mAddressProvincePopWindowListener.onProviceSelected(mprovince, mcity, marea);
                }
            }
        });
        // Close only dismisses: it fires OnDismiss but delivers no selection.
        popTvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Confirm, the close button and outside touches all reach here, so the listener hears of
        // the close before the window goes.
        if (null != mAddressProvincePopWindowListener) {
            mAddressProvincePopWindowListener.OnDismiss();
        }
        super.dismiss();
    }

    private void initViews() {

        popFinishTv = (TextView) mContentView.findViewById(R.id.pop_finish_tv);
        popTvClose = (TextView) mContentView.findViewById(R.id.pop_tv_close);

        mProvinceView = (WheelView) mContentView.findViewById(R.id.pop_address_provice);

        mCityView = (WheelView) mContentView.findViewById(R.id.pop_address_city);

        mAreaView = (WheelView) mContentView.findViewById(R.id.pop_address_area);
        // The province and area wheels are made visible here; the city wheel keeps its visibility
        // from the layout.
        mAreaView.setVisibility(View.VISIBLE);
        mProvinceView.setVisibility(View.VISIBLE);

        mProvinceView.setVisibleItems(3);

        mCityView.setVisibleItems(3);

        mAreaView.setVisibleItems(3);
    }

    private void initPopView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.add_address_pop_community, null);
        setContentView(mContentView);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        // The window spans the full screen width and half its height, for example 720 x 640 on a
        // 720 x 1280 screen.
        mHeight = (int) (outMetrics.heightPixels * 0.5);

        setWidth(mWidth);
        setHeight(mHeight);
        // The background is a drawable holding a null bitmap, so nothing is drawn behind the
        // wheels.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches dismiss the window and are consumed; other events return false
                // and reach the views normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    AddressProvicePopWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * onProviceSelected receives fresh copies of the confirmed province, city and area; OnDismiss
     * fires on every dismiss, including the one that comes just before a selection.
     */
    public interface AddressProvicePopWindowListener {
        public void onProviceSelected(Provices provices, City city, Area area);

        public void OnDismiss();
    }

    public AddressProvicePopWindowListener getmAddressProvincePopWindowListener() {
        return mAddressProvincePopWindowListener;
    }

    public void setmAddressProvincePopWindowListener(AddressProvicePopWindowListener mAddressProvincePopWindowListener) {
        this.mAddressProvincePopWindowListener = mAddressProvincePopWindowListener;
    }

    /**
     * Each of the three adapters shows the labels of its own list; they differ only in element
     * type.
     */
    private class ProvinceAdapter extends AbstractWheelTextAdapter {

        List<Provices> proviceList;

        protected ProvinceAdapter(Context context,  List<Provices> proviceList) {
            super(context, R.layout.pop_country_item, 0);
            setItemTextResource(R.id.country_name);
            this.proviceList = proviceList;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // A list that CollectionUtils reports as null or empty counts as zero rows, so a null
            // getChileArea result gives an empty wheel instead of a failing size call.
            return CollectionUtils.isNullOrEmpty(proviceList) ? 0 : proviceList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return proviceList.get(index).getLabel();
        }
    }

    private class CityAdapter extends AbstractWheelTextAdapter {

        List<City> cityList;

        protected CityAdapter(Context context, List<City> cityList) {
            super(context, R.layout.pop_country_item, 0);
            setItemTextResource(R.id.country_name);
            this.cityList = cityList;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // Uses the same null-or-empty rule as the province count.
            return CollectionUtils.isNullOrEmpty(cityList) ? 0 : cityList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return cityList.get(index).getLabel();
        }
    }

    private class AreaAdapter extends AbstractWheelTextAdapter {

        List<Area> areaList;

        protected AreaAdapter(Context context, List<Area> areaList) {
            super(context, R.layout.pop_country_item, 0);
            setItemTextResource(R.id.country_name);
            this.areaList = areaList;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // Uses the same rule, so a city without areas gives a wheel with no rows.
            return CollectionUtils.isNullOrEmpty(areaList) ? 0 : areaList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return areaList.get(index).getLabel();
        }
    }
}
