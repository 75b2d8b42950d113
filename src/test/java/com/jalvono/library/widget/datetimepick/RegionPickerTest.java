package com.jalvono.library.widget.datetimepick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.NumberPicker;

import com.jalvono.library.R;
import com.jalvono.library.manager.RegionManager;
import com.jalvono.library.model.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The region picker reads its provinces and cities from assets/region.json and opens on the
 * province and city it is given by short name; an unknown city falls back to the first one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionPickerTest {

    @Test
    public void opensOnTheGivenProvinceAndCity() {
        Application app = RuntimeEnvironment.getApplication();
        List<Region> regions = RegionManager.getInstance().getRegions(app);
        RegionPicker picker = new RegionPicker(app);

        picker.init(regions, "广东", "深圳", null);

        assertEquals(1, picker.getRegionIndex());
        assertEquals(1, picker.getStateIndex());
        NumberPicker cities = picker.findViewById(R.id.state);
        assertArrayEquals(new String[]{"广州", "深圳", "珠海"}, cities.getDisplayedValues());
        assertEquals(2, cities.getValue());

        picker.init(regions, "浙江", "温州", null);

        assertEquals(2, picker.getRegionIndex());
        assertEquals(0, picker.getStateIndex());
    }
}
