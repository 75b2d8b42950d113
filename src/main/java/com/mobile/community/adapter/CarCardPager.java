/*
 * Page adapter that shows a list of ready-made card views in a ViewPager. It offers a lazily
 * created shared instance and a listener interface for card switch and renew actions. Pages are
 * added to and removed from the container straight from the view list. getItemPosition reports
 * every page as changed, so a data-set refresh rebuilds all of them.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.community.bean.CarCardsList;

import java.util.ArrayList;
import java.util.List;

public class CarCardPager extends PagerAdapter implements View.OnClickListener {
    private List<View> list = null;
    private Context mContext = null;
    private OnCarCardListener onCarCardListener = null;

    /**
     * @param context 上下文容器
     */
    public CarCardPager(Context context) {
        mContext = context;
        list = new ArrayList<View>();
    }

    /**
     * Created on the first getInstance call; later calls return it and ignore their context, so
     * the first caller's context is the one kept.
     */
    private static CarCardPager instance;

    public static synchronized CarCardPager getInstance(Context context) {
        if (instance == null) {
            instance = new CarCardPager(context);
        }
        return instance;
    }

    public void clearAdvertisementList() {
        list.clear();
    }

    public void setCarCardList(CarCardsList carCardsList) {
        clearAdvertisementList();

        if (carCardsList.getCarCards() != null) {
            for (int i = 0; i < carCardsList.getCarCards().size(); i++) {
            }
        }
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages.
        if (list == null || list.size() < 1) {
            return 0;
        }
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View is both added to the container and returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
    }

    public void setOnCarCardListener(OnCarCardListener onCarCardListener) {
        this.onCarCardListener = onCarCardListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged instead of keeping old views.
        return POSITION_NONE;
    }

    public interface OnCarCardListener {
        /**
         * @param index
         *            点击的第几张卡
         */
        void onCardSwitchCallback(int index);

        /**
         * @param index
         *            点击的第几张卡
         */
        void onCardRenewCallback(int index);
    }
}
