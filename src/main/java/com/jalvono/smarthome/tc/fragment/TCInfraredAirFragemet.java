/*
 * Drives an infrared air-conditioner remote screen built on TCInfraredKeyOptFragemet. It keeps a
 * cold or hot mode and a separate set temperature for each mode, shows them, and turns each button
 * press into a numeric key code. initContentViews builds the two temperature-to-code tables,
 * restores the mode and temperatures from preferences, paints the mode widgets and wires the
 * listeners, and onDestroyView writes the three values back. A tap on any button except the mode
 * toggle goes through getKeyId, which also steps the stored temperature for the plus and minus
 * buttons, then through getLearnByKeyId into dealTCKeyLearnClick. A long press sends the same
 * lookup result to showSheetDialog.
 */
package com.jalvono.smarthome.tc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.mobile.community.utils.PreferencesUtils;

/**
 * 红外 遥控空调界面
 *
 */
public class TCInfraredAirFragemet extends TCInfraredKeyOptFragemet implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "TCInfraredAirFragemet";

    /**
     * Mode values are stored under CURREENT_MODE. The stored default 0 equals MODE_COLD, and any
     * value other than MODE_COLD is handled as hot.
     */
    private static final int MODE_COLD = 0;
    private static final int MODE_HOT = 1;

    private TextView mTempTxt;
    private ImageView mModelImg;
    private TextView mModelTxt;
    private ImageView mModelBtn;

    //缓存的key
    private static final String CURREENT_MODE = "AIR_MODE";
    private static final String CURREENT_COLD_TEMP = "AIR_COLD_TEMP";
    private static final String CURREENT_HOT_TEMP = "AIR_HOT_TEMP";

    //默认值
    private int DEFAULT_COLD = 26;
    private int DEFAULT_HOT = 20;

    /**
     * These three values are restored in initContentViews and saved in onDestroyView. The
     * temperatures change only one step at a time, inside the 16 to 30 bounds enforced by the plus
     * and minus handlers.
     */
    private int mCurrentMode;//当前的模式-制冷/制热
    private int mCurrentColdTemp;//当前的制冷温度(16-30)
    private int mCurrentHotTemp;//当前的制热温度(16-30)


    /**
     * Maps a cold-mode temperature to its key code. Codes run from 2 to 16, so each code is the
     * temperature minus 14; for example, 26 gives 12.
     */
    private SparseIntArray mColdKeyArray;

    //初始化制冷温度对应的key
    private void initColdKey() {
        // The null check reuses the array when the view is rebuilt. put overwrites existing
        // entries, so filling the table again is harmless.
        if (mColdKeyArray == null) {
            mColdKeyArray = new SparseIntArray();
        }
        mColdKeyArray.put(16, 2);
        mColdKeyArray.put(17, 3);
        mColdKeyArray.put(18, 4);
        mColdKeyArray.put(19, 5);
        mColdKeyArray.put(20, 6);
        mColdKeyArray.put(21, 7);
        mColdKeyArray.put(22, 8);
        mColdKeyArray.put(23, 9);
        mColdKeyArray.put(24, 10);
        mColdKeyArray.put(25, 11);
        mColdKeyArray.put(26, 12);
        mColdKeyArray.put(27, 13);
        mColdKeyArray.put(28, 14);
        mColdKeyArray.put(29, 15);
        mColdKeyArray.put(30, 16);
    }

    /**
     * Maps a hot-mode temperature to its key code. Codes run from 17 to 31, so each code is the
     * temperature plus one; for example, 20 gives 21.
     */
    private SparseIntArray mHotKeyArray;

    //初始化制热温度对应的key
    private void initHotKey() {
        if (mHotKeyArray == null) {
            mHotKeyArray = new SparseIntArray();
        }

        mHotKeyArray.put(16, 17);
        mHotKeyArray.put(17, 18);
        mHotKeyArray.put(18, 19);
        mHotKeyArray.put(19, 20);
        mHotKeyArray.put(20, 21);
        mHotKeyArray.put(21, 22);
        mHotKeyArray.put(22, 23);
        mHotKeyArray.put(23, 24);
        mHotKeyArray.put(24, 25);
        mHotKeyArray.put(25, 26);
        mHotKeyArray.put(26, 27);
        mHotKeyArray.put(27, 28);
        mHotKeyArray.put(28, 29);
        mHotKeyArray.put(29, 30);
        mHotKeyArray.put(30, 31);
    }

    /**
     * 获取空调实例
     *
     * @return
     */
    public static TCInfraredAirFragemet newInstance() {
        Bundle args = new Bundle();
        TCInfraredAirFragemet fragment = new TCInfraredAirFragemet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_infrared_air;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        // Both tables must be filled before any plus or minus tap reads them. SparseIntArray.get
        // returns 0 for a temperature that is missing from a table.
        initColdKey();
        initHotKey();

        // On first launch the defaults apply: mode 0 (cold), 26 for cold and 20 for hot.
        mCurrentMode = PreferencesUtils.getInt(getActivity(), CURREENT_MODE, 0);
        mCurrentColdTemp = PreferencesUtils.getInt(getActivity(), CURREENT_COLD_TEMP, DEFAULT_COLD);
        mCurrentHotTemp = PreferencesUtils.getInt(getActivity(), CURREENT_HOT_TEMP, DEFAULT_HOT);
        mTempTxt = (TextView) getView(R.id.temp_txt);
        mModelImg = (ImageView) getView(R.id.model_img);
        mModelTxt = (TextView) getView(R.id.model_txt);
        mModelBtn = (ImageView) getView(R.id.model_btn);

        // The mode toggle gets no long-press listener, so it never opens the sheet dialog.
        mModelBtn.setOnClickListener(this);

        // Only the active mode's temperature is shown. The toggle button shows the opposite mode's
        // image, which is the mode a tap switches to.
        if (mCurrentMode == MODE_COLD) {
            mTempTxt.setText(String.valueOf(mCurrentColdTemp));
            mModelTxt.setText(R.string.tc_air_cold);
            mModelTxt.setTextColor(getResources().getColor(R.color.main_blue));
            mModelImg.setImageResource(R.drawable.ic_tc_infrared_air_cold);
            mModelBtn.setImageResource(R.drawable.ic_tc_infrared_air_hot);
        } else {
            mTempTxt.setText(String.valueOf(mCurrentHotTemp));
            mModelTxt.setText(R.string.tc_air_hot);
            mModelTxt.setTextColor(getResources().getColor(R.color.sp_red));
            mModelImg.setImageResource(R.drawable.ic_tc_infrared_air_hot);
            mModelBtn.setImageResource(R.drawable.ic_tc_infrared_air_cold);
        }

        // Each key button gets both listeners. A tap uses the key and a long press opens the sheet
        // dialog, and both resolve the code through getKeyId.
        getView(R.id.switch_btn).setOnClickListener(this);
        getView(R.id.switch_btn).setOnLongClickListener(this);
        getView(R.id.temp_add_img).setOnClickListener(this);
        getView(R.id.temp_add_img).setOnLongClickListener(this);
        getView(R.id.temp_mins_img).setOnClickListener(this);
        getView(R.id.temp_mins_img).setOnLongClickListener(this);

        getView(R.id.wind_speed_btn).setOnClickListener(this);
        getView(R.id.wind_speed_btn).setOnLongClickListener(this);
        getView(R.id.wind_direction_btn).setOnClickListener(this);
        getView(R.id.wind_direction_btn).setOnLongClickListener(this);
        getView(R.id.custom_a_txt).setOnClickListener(this);
        getView(R.id.custom_a_txt).setOnLongClickListener(this);
        getView(R.id.custom_b_txt).setOnClickListener(this);
        getView(R.id.custom_b_txt).setOnLongClickListener(this);

        sendRequest();
    }

    @Override
    public void onDestroyView() {
        // Persists the current mode and both temperatures so that the next initContentViews
        // restores them.
        PreferencesUtils.putInt(getActivity(), CURREENT_MODE, mCurrentMode);
        PreferencesUtils.putInt(getActivity(), CURREENT_COLD_TEMP, mCurrentColdTemp);
        PreferencesUtils.putInt(getActivity(), CURREENT_HOT_TEMP, mCurrentHotTemp);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The toggle changes only local state and the display, then returns without looking up or
        // sending any key code. The other mode's temperature is kept as it was, not reset.
        if (v.getId() == R.id.model_btn) {//切换制冷和制热模式
            if (mCurrentMode == MODE_COLD) {
                mCurrentMode = MODE_HOT;
                mModelTxt.setText(R.string.tc_air_hot);
                mModelTxt.setTextColor(getResources().getColor(R.color.sp_red));
                mModelImg.setImageResource(R.drawable.ic_tc_infrared_air_hot);
                mModelBtn.setImageResource(R.drawable.ic_tc_infrared_air_cold);
                mTempTxt.setText(String.valueOf(mCurrentHotTemp));
            } else {
                mCurrentMode = MODE_COLD;
                mModelTxt.setText(R.string.tc_air_cold);
                mModelTxt.setTextColor(getResources().getColor(R.color.main_blue));
                mModelImg.setImageResource(R.drawable.ic_tc_infrared_air_cold);
                mModelBtn.setImageResource(R.drawable.ic_tc_infrared_air_hot);
                mTempTxt.setText(String.valueOf(mCurrentColdTemp));
            }
            return;
        }
        // For every other view the code comes from getKeyId, and a view not listed there gives
        // code 0.
        dealTCKeyLearnClick(getLearnByKeyId(getKeyId(v)));
    }

    @Override
    public boolean onLongClick(View v) {
        showSheetDialog(getLearnByKeyId(getKeyId(v)));
        return true;
    }

    /**
     * 获取按键的key码
     *
     * @param v
     * @return
     */
    private int getKeyId(View v) {
        int resId = v.getId();
        // Power, wind and custom keys have fixed codes. Plus and minus compute their codes from
        // the current mode and temperature, and they change that state as they do so.
        return resId == R.id.switch_btn ? 1
                : resId == R.id.temp_add_img ? getTempAddKeyId()
                : resId == R.id.temp_mins_img ? getTempMinsKeyId()
                : resId == R.id.wind_speed_btn ? 33
                : resId == R.id.wind_direction_btn ? 32
                : resId == R.id.custom_a_txt ? 34
                : resId == R.id.custom_b_txt ? 35 : 0;
    }


    /**
     * 获取温度增加的key码
     *
     * @return
     */
    private int getTempAddKeyId() {
        // At 30 nothing changes and 0 is returned. Otherwise the temperature is raised first and
        // the code for the new value is returned: cold at 26 becomes 27 and yields 13, while hot
        // at 20 becomes 21 and yields 22.
        if (mCurrentMode == MODE_COLD) {
            if (mCurrentColdTemp == 30) {
                return 0;
            } else {
                mCurrentColdTemp++;
                mTempTxt.setText(String.valueOf(mCurrentColdTemp));
                return mColdKeyArray.get(mCurrentColdTemp);
            }
        } else {
            if (mCurrentHotTemp == 30) {
                return 0;
            } else {
                mCurrentHotTemp++;
                mTempTxt.setText(String.valueOf(mCurrentHotTemp));
                return mHotKeyArray.get(mCurrentHotTemp);
            }
        }
    }

    /**
     * 获取温度减少的key码
     *
     * @return
     */
    private int getTempMinsKeyId() {
        // Works like getTempAddKeyId with 16 as the floor. Cold at 16 returns 0 and stays
        // unchanged, while cold at 17 becomes 16 and yields 2.
        if (mCurrentMode == MODE_COLD) {
            if (mCurrentColdTemp == 16) {
                return 0;
            } else {
                mCurrentColdTemp--;
                mTempTxt.setText(String.valueOf(mCurrentColdTemp));
                return mColdKeyArray.get(mCurrentColdTemp);
            }
        } else {
            if (mCurrentHotTemp == 16) {
                return 0;
            } else {
                mCurrentHotTemp--;
                mTempTxt.setText(String.valueOf(mCurrentHotTemp));
                return mHotKeyArray.get(mCurrentHotTemp);
            }
        }
    }

}
