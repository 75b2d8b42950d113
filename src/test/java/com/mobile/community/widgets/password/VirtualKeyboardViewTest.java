/*
 * Presses VirtualKeyboardView keys by grid position. Bound to a PasswordEnterView, the keys fill a
 * six-digit password and report it once complete. Bound to an EditText, they insert at the cursor
 * and delete the character before it. From the traces, positions 0 to 8 type 1 to 9, 9 is blank,
 * 10 types 0, and 11 deletes.
 */
package com.mobile.community.widgets.password;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardViewTest {

    /**
     * The keyboard's first child is its key grid; performItemClick fires the same item listener a
     * tap would, using the position as id.
     */
    private static void press(VirtualKeyboardView keyboard, int position) {
        GridView grid = (GridView) keyboard.getChildAt(0);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void keysFillThePaymentPasswordUntilItIsComplete() {
        VirtualKeyboardView keyboard = new VirtualKeyboardView(RuntimeEnvironment.getApplication());
        PasswordEnterView passwordView = new PasswordEnterView(RuntimeEnvironment.getApplication());
        passwordView.bindVirtualKeyboardView(keyboard);
        final List<String> finished = new ArrayList<String>();
        passwordView.setOnPasswordFinishInputListener(new PasswordEnterView.OnPasswordInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                finished.add(password);
            }
        });
        // 1 2 3, delete, 4 5, and the blank key (9), which types nothing
        int[] positions = {0, 1, 2, 11, 3, 4, 9};
        for (int position : positions) {
            press(keyboard, position);
        }
        assertEquals(0, finished.size());
        // After 12456, position 5 would be a seventh key? No: 12456 has five digits, position 10
        // adds 0 as the sixth, giving 124560, and the finish listener fires once.
        press(keyboard, 5);
        press(keyboard, 10);
        assertEquals(1, finished.size());
        assertEquals("124560", finished.get(0));
        // a seventh digit is refused
        press(keyboard, 6);
        assertEquals(1, finished.size());
    }

    @Test
    public void boundFieldTakesDigitsAtTheCursorAndDeletesBeforeIt() {
        VirtualKeyboardView keyboard = new VirtualKeyboardView(RuntimeEnvironment.getApplication());
        EditText codeField = new EditText(RuntimeEnvironment.getApplication());
        keyboard.bindTextView(codeField);
        // Trace: 0 types 1, 10 appends 0, and 4 appends 5, giving 105; with the cursor after the
        // 1, delete gives 05 and leaves the cursor at the start, so 9 goes in front, giving 905.
        press(keyboard, 0);
        press(keyboard, 10);
        press(keyboard, 4);
        codeField.setSelection(1);
        press(keyboard, 11);
        assertEquals("05", codeField.getText().toString());
        press(keyboard, 8);
        assertEquals("905", codeField.getText().toString());
    }
}
