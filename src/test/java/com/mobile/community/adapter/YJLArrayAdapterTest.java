package com.mobile.community.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvono.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class YJLArrayAdapterTest {

    private static class NameAdapter extends YJLArrayAdapter<String> {
        NameAdapter() {
            super(RuntimeEnvironment.getApplication(), null, R.layout.loading_list_empty);
        }

        @Override
        public void bindItemData(View itemView, String data, ViewHolder holder) {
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

        View recycled = adapter.getView(2, row, parent);
        assertSame(row, recycled);
        assertEquals("2:c", text.getText().toString());

        adapter.replaceAll(Arrays.asList("x"));
        assertEquals(Arrays.asList("x"), adapter.getData());
    }
}
