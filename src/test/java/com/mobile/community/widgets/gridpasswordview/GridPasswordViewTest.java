/*
 * Sets whole strings on GridPasswordView and records onMaxLength calls. Five digits must not
 * trigger the call, seven are cut to six and trigger it once with those six, and clearPassword
 * empties the view.
 */
package com.mobile.community.widgets.gridpasswordview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridPasswordViewTest {

    @Test
    public void sixDigitsReportMaxLengthAndClearingStartsAgain() {
        final GridPasswordView view = new GridPasswordView(RuntimeEnvironment.getApplication());
        // Every password passed to onMaxLength; onChanged is deliberately ignored.
        final List<String> full = new ArrayList<String>();
        view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
            }

            @Override
            public void onMaxLength(String psw) {
                full.add(psw);
            }
        });
        // Five digits are one short of the six-digit limit, so nothing is reported yet.
        view.setPassword("12345");
        assertEquals(0, full.size());
        view.setPassword("1234567");
        // the seventh digit is cut off by the length limit
        assertEquals("123456", view.getPassWord());
        assertEquals(1, full.size());
        assertEquals("123456", full.get(0));
        view.clearPassword();
        assertEquals("", view.getPassWord());
    }
}
