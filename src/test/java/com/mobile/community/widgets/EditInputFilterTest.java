/*
 * Feeds keystrokes one by one into an EditText filtered by EditInputFilter with a maximum of
 * 999999, and checks what text survives.
 */
package com.mobile.community.widgets;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditInputFilterTest {

    /** Types each character the way a keyboard does, as the recharge screens receive it. */
    private static String type(String keys) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{new EditInputFilter(999999)});
        // Each character is inserted at the end separately, so the filter judges every key against
        // the text already kept rather than the whole string.
        for (char c : keys.toCharArray()) {
            editText.getText().insert(editText.getText().length(), String.valueOf(c));
        }
        return editText.getText().toString();
    }

    @Test
    public void moneyTakesAtMostTwoDecimalsAndNoMoreThanTheMaximum() {
        // 12.345 loses its third decimal; in 9999999 the seventh nine is refused since it would
        // exceed 999999; the letter in 1a2.5 is dropped; a second dot is refused.
        assertEquals("12.34", type("12.345"));
        assertEquals("999999", type("9999999"));
        assertEquals("99999.9", type("99999.9"));
        assertEquals("12.5", type("1a2.5"));
        assertEquals("1.", type("1.."));
    }
}
