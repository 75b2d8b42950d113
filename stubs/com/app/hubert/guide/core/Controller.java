// Stand-in for the NewbieGuide library's Controller: lays each page over the activity (dimmed, with its highlighted views
// cut out, and its layout on top); a tap goes to the next page and after the last removes the guide. Without alwaysShow
// a label is shown once.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout guideLayout;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (builder.pages.isEmpty() || guideLayout != null) {
            return;
        }
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && builder.label != null && prefs.getBoolean(builder.label, false)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        index = 0;
        guideLayout = new PageLayout(builder.activity);
        guideLayout.setClickable(true);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index + 1 < builder.pages.size()) {
                    index++;
                    showPage();
                } else {
                    remove();
                }
            }
        });
        decor.addView(guideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showPage();
        if (builder.label != null) {
            prefs.edit().putBoolean(builder.label, true).apply();
        }
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    private void showPage() {
        guideLayout.removeAllViews();
        GuidePage page = builder.pages.get(index);
        if (page.getLayoutRes() != 0) {
            LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), guideLayout, true);
        }
        guideLayout.invalidate();
    }

    public void remove() {
        if (guideLayout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) guideLayout.getParent();
        if (parent != null) {
            parent.removeView(guideLayout);
        }
        guideLayout = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    /** Dims the screen and clears the rectangles of the current page's highlighted views. */
    private class PageLayout extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.parseColor("#b2000000"));
            int[] self = new int[2];
            getLocationInWindow(self);
            for (View view : builder.pages.get(index).getHighLights()) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                Rect rect = new Rect(location[0] - self[0], location[1] - self[1],
                        location[0] - self[0] + view.getWidth(), location[1] - self[1] + view.getHeight());
                // Every highlight is cut as a rectangle with 8-pixel rounded corners and no
                // padding, while NewbieGuide's addHighLight(View) defaults to a plain rectangle.
                canvas.drawRoundRect(new RectF(rect), 8, 8, clear);
            }
        }
    }
}
