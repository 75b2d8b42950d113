/*
 * Builds a real activity under Robolectric, shows a NumberPickerDialog in it, and reads the value
 * its picker opens on.
 */
package com.jalvono.library.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalvono.library.TestBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The number picker opens on the default value it is given within its range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class NumberPickerDialogTest {

    @Test
    public void opensOnTheGivenDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Of the three numbers passed after the null, the picker is expected to open on 5.
        NumberPickerDialog dialog = new NumberPickerDialog(activity, null, 10, 1, 5);
        dialog.show();
        assertEquals(5, dialog.getNumberPicker().getValue());
    }
}
