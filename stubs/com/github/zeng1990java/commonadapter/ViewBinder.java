// Stand-in for the commonadapter library's ViewBinder: finds (and caches) the views of one row.
package com.github.zeng1990java.commonadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewBinder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewBinder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public ViewBinder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }
}
