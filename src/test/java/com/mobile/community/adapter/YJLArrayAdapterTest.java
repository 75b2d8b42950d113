/*
 * Checks YJLArrayAdapter through a small subclass that binds each row's text to "position:item"
 * through the holder. One test runs replaceAll, addAll and getView, both with and without a
 * recycled row. The other pins down which list the adapter keeps and which list it hands out.
 */
package com.mobile.community.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvono.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YJLArrayAdapterTest {

    /**
     * Inflates the empty-list layout for every row, so the test needs no layout of its own. The
     * no-argument constructor passes a null list, which the first test then fills through
     * replaceAll.
     */
    private static class NameAdapter extends YJLArrayAdapter<String> {
        NameAdapter() {
            this(null);
        }

        NameAdapter(List<String> data) {
            super(RuntimeEnvironment.getApplication(), data, R.layout.loading_list_empty);
        }

        @Override
        public void bindItemData(View itemView, String data, ViewHolder holder) {
            // The holder's position is the row being bound, so row 1 holding "b" reads "1:b".
            holder.setText(R.id.loaing_empty_tv, holder.getPosition() + ":" + data);
        }
    }

    @Test
    public void rowsAreBoundThroughTheHolderAndRecycled() {
        NameAdapter adapter = new NameAdapter();
        adapter.replaceAll(Arrays.asList("a", "b"));
        adapter.addAll(Arrays.asList("c"));
        assertEquals(3, adapter.getCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(1, null, parent);
        TextView text = row.findViewById(R.id.loaing_empty_tv);
        assertEquals("1:b", text.getText().toString());

        // Passing the earlier row as convertView must return that same view, bound again, so the
        // text view found before now reads "2:c".
        View recycled = adapter.getView(2, row, parent);
        assertSame(row, recycled);
        assertEquals("2:c", text.getText().toString());

        adapter.replaceAll(Arrays.asList("x"));
        assertEquals(Arrays.asList("x"), adapter.getData());
    }

    /** As its callers use it: it shows the list they fill, hands out a copy to loop over, keeps its own data. */
    @Test
    public void keepsTheCallersListAndHandsOutACopy() {
        List<String> rows = new ArrayList<>();
        NameAdapter adapter = new NameAdapter(rows);
        // Items added to the list after construction still count in getCount, because the adapter
        // keeps the caller's list itself.
        rows.addAll(Arrays.asList("a", "b"));
        assertEquals(2, adapter.getCount());
        assertSame(rows, adapter.getOriginalData());

        // Removing items while looping over getData only works because the loop runs over a copy;
        // removing from the list being looped would throw ConcurrentModificationException.
        for (String row : adapter.getData()) {
            adapter.remove(row);
        }
        assertEquals(0, rows.size());

        List<String> own = adapter.getOriginalData();
        own.add("c");
        // After replaceAll, getData equals the new contents but is a different object from the
        // caller's first list.
        adapter.replaceAll(own);
        assertEquals(Arrays.asList("c"), adapter.getData());
        assertNotSame(rows, adapter.getData());
    }
}
