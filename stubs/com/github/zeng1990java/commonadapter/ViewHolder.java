// Stand-in for the commonadapter library's ViewHolder: a RecyclerView holder with a ViewBinder for its views.
package com.github.zeng1990java.commonadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinder viewBinder;

    public ViewHolder(View itemView) {
        super(itemView);
        viewBinder = new ViewBinder(itemView);
    }

    public ViewBinder viewBinder() {
        return viewBinder;
    }
}
