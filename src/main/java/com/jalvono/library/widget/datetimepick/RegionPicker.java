/*
 * Shows two linked wheel pickers inside this frame: the first lists every region's short name, the
 * second lists the short names of the states belonging to the selected region. Picker values run
 * from 1, while mCurrentRegionIndex and mCurrentStateIndex hold the matching 0-based list
 * positions. init must run first, since it supplies the region list that updateSpinners reads;
 * after that each user change updates the stored indices, refills the pickers and reports both
 * indices to the registered listener.
 */
package com.jalvono.library.widget.datetimepick;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvono.library.R;
import com.jalvono.library.manager.RegionManager;
import com.jalvono.library.model.Region;

import java.util.List;

/**
 * A view for selecting a region / state (as a pair) given by spinners.
 */
public class RegionPicker extends FrameLayout {
    private static final boolean DEFAULT_ENABLED_STATE = true;

    private static final boolean DEFAULT_SPINNERS_SHOWN = true;

    private final LinearLayout mSpinners;

    private final NumberPicker mRegionSpinner;

    private final NumberPicker mStateSpinner;

    private OnRegionChangedListener mOnRegionChangedListener;

    private int mCurrentRegionIndex;

    private int mCurrentStateIndex;

    private List<Region> mRegions;

    private String mProvinceCode;

    private String mCityCode;

    // Listener
    private NumberPicker.OnValueChangeListener onChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker == mRegionSpinner) {
                // Converts the 1-based picker value to a list index, e.g. value 3 selects
                // mRegions.get(2).
                mCurrentRegionIndex = newVal - 1;
                mCurrentStateIndex = 0;
                // Refills the state picker for the new region before selecting its first entry, so
                // the reset state index and the shown value agree.
                updateSpinners(mCurrentRegionIndex);
                mStateSpinner.setValue(1);
            } else if (picker == mStateSpinner) {
                mCurrentStateIndex = newVal - 1;
                updateSpinners(mCurrentRegionIndex);
            } else {
                throw new IllegalArgumentException();
            }

            // Runs only after the indices are updated, so the listener reads the new selection.
            notifyDateChanged();
        }
    };

    public RegionPicker(Context context) {
        this(context, null);
    }

    public RegionPicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.datePickerStyle);
    }

    public RegionPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout directly to this view, which the findViewById
        // calls below rely on.
        mInflater.inflate(R.layout.region_picker_holo, this, // we are the parent
                true);

        // Set up listener for value changes
        mSpinners = (LinearLayout) findViewById(R.id.pickers);

        mRegionSpinner = (NumberPicker) findViewById(R.id.region);
        mRegionSpinner.setOnLongPressUpdateInterval(100);
        mRegionSpinner.setOnValueChangedListener(onChangeListener);

        mStateSpinner = (NumberPicker) findViewById(R.id.state);
        mStateSpinner.setOnLongPressUpdateInterval(200);
        mStateSpinner.setOnValueChangedListener(onChangeListener);

        mStateSpinner.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
            }
        });

        // importantForAccessibility needs API 16; only the default AUTO setting is raised to YES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    /**
     * The callback used to indicate the user changed the region.
     */
    public interface OnRegionChangedListener {

        /**
         * Called upon a region change.
         *
         * @param view The view associated with this listener.
         * @param index The selected region index.
         * @param state The selected state index.
         */
        void onRegionChanged(RegionPicker view, int index, int state);
    }

    public void init(List<Region> regions, String provinceName, String cityName,
            OnRegionChangedListener onRegionChangedListener) {
        mRegions = regions;
        mProvinceCode = provinceName;
        mCityCode = cityName;
        // Fills both pickers from region 0 first, so they have ranges even when no province name
        // is given.
        updateSpinners(0);
        mOnRegionChangedListener = onRegionChangedListener;

        if (!TextUtils.isEmpty(provinceName)) {
            // Indices come from the RegionManager singleton, not from regions, and are applied to
            // this list's pickers.
            int provinceNameIndex = RegionManager.getInstance().getIndexByProvinceName(provinceName);
            mRegionSpinner.setValue(provinceNameIndex + 1);
            updateSpinners(provinceNameIndex);
            mCurrentRegionIndex = provinceNameIndex;

            if (!TextUtils.isEmpty(cityName)) {
                int cityNameIndex = RegionManager.getInstance().getIndexByCityName(provinceName, cityName);
                mStateSpinner.setValue(cityNameIndex + 1);
                // A negative lookup result is stored as 0, e.g. -1 gives state index 0.
                mCurrentStateIndex = Math.max(cityNameIndex, 0);
            }
        }
    }

    /**
     * Rebuilds both pickers' labels and ranges; index must be a valid position in mRegions, since
     * it picks the region whose states fill the second picker.
     */
    public void updateSpinners(int index) {
        String[] displayedValues = new String[mRegions.size()];
        for (int i = 0; i < mRegions.size(); i++) {
            displayedValues[i] = mRegions.get(i).getShortName();
        }
        // Range 1..n means picker value v shows label v-1.
        mRegionSpinner.setMaxValue(displayedValues.length);
        mRegionSpinner.setMinValue(1);
        mRegionSpinner.setDisplayedValues(displayedValues);

        List<Region.State> states = mRegions.get(index).getCity();
        displayedValues = new String[states.size()];
        for (int i = 0; i < states.size(); i++) {
            displayedValues[i] = states.get(i).getShortName();
        }
        mStateSpinner.setMaxValue(displayedValues.length);
        mStateSpinner.setDisplayedValues(displayedValues);
        mStateSpinner.setMinValue(1);
    }

    /**
     * Gets the region.
     *
     * @return The region.
     */
    public int getRegionIndex() {
        // 0-based position in the region list.
        return mCurrentRegionIndex;
    }

    /**
     * Gets the state.
     *
     * @return The state.
     */
    public int getStateIndex() {
        return mCurrentStateIndex;
    }

    /**
     * Sends an accessibility event and notifies the listener that the selected region has changed.
     */
    private void notifyDateChanged() {
        // The accessibility event is sent even when no listener is registered.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (mOnRegionChangedListener != null) {
            mOnRegionChangedListener.onRegionChanged(this, getRegionIndex(), getStateIndex());
        }
    }
}
