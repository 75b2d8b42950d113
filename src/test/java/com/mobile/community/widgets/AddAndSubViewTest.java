/*
 * Exercises the quantity stepper AddAndSubView through its sub button (child 0), add button (child
 * 2), typed text and setters. The listener set up before each test records every number the view
 * reports. Each test can then check both the value and which changes were announced.
 */
package com.mobile.community.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddAndSubViewTest {

    private AddAndSubView mView;
    /**
     * Numbers the listener received, in order; JUnit makes a new test instance per method, so each
     * test starts with an empty list.
     */
    private final List<Integer> mReported = new ArrayList<Integer>();

    @Before
    public void setUp() {
        mView = new AddAndSubView(RuntimeEnvironment.getApplication());
        mView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {
                mReported.add(num);
            }
        });
    }

    private View subButton() {
        return mView.getChildAt(0);
    }

    private View addButton() {
        return mView.getChildAt(2);
    }

    @Test
    public void buttonsStayBetweenOneAndTheMaximum() {
        // Trace with maximum 2: the first sub at 1 stays 1 and reports nothing, the first add
        // gives 2, the second add stays 2, and the last sub gives 1, so only 2 and 1 are reported.
        mView.setMaxValue(2);
        subButton().performClick();
        assertEquals(1, mView.getNum());
        addButton().performClick();
        addButton().performClick();
        assertEquals(2, mView.getNum());
        subButton().performClick();
        assertEquals(1, mView.getNum());
        // 1 -> 2 and 2 -> 1 were reported; the clicks past a bound changed nothing
        assertEquals(java.util.Arrays.asList(2, 1), mReported);
    }

    @Test
    public void typedQuantityAboveTheMaximumFallsBackToIt() {
        mView.setMaxValue(5);
        // Setting "12" with a maximum of 5 clamps both the number and the visible text to 5, and
        // the last report is 5.
        mView.getEditText().setText("12");
        assertEquals(5, mView.getNum());
        assertEquals("5", mView.getEditText().getText().toString());
        assertEquals(Integer.valueOf(5), mReported.get(mReported.size() - 1));
    }

    @Test
    public void quantitySetWithoutListenerIsNotReported() {
        // The silent setter changes the value without a report, while setNum reports exactly its
        // new value.
        mView.setNumValueWithOutListener(3);
        assertEquals(3, mView.getNum());
        assertEquals(0, mReported.size());
        mView.setNum(4);
        assertEquals(java.util.Arrays.asList(4), mReported);
    }
}
