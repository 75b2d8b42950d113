/*
 * A full-width popup offering camera, photo library and cancel buttons. The constructor inflates
 * the layout and configures the window first, then wires the three buttons, since initViews looks
 * them up in the inflated content. Every button tap reports to the listener and then dismisses,
 * and the overridden dismiss reports once more, so a button tap produces two callbacks in that
 * order.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jalvono.base.R;

/**
 * 图片选择弹出框
 */
public class SelectImagPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mContentView;
    /**
     * Optional; while null, the buttons and dismissal still work but report nothing.
     */
    SelectImagWindowListener onSelectImagWindowListener;

    public SelectImagPopupWindow(Context context) {
        mContext = context;
        this.initPopViews();
        this.initViews();
    }

    private void initViews() {
        Button item_popupwindows_camera = (Button)mContentView.findViewById(
                R.id.item_popupwindows_camera);
        Button item_popupwindows_photo = (Button)mContentView.findViewById(
                R.id.item_popupwindows_photo);
        Button item_popupwindows_cancel = (Button)mContentView.findViewById(
                R.id.item_popupwindows_cancel);
        item_popupwindows_camera.setOnClickListener(this);
        item_popupwindows_photo.setOnClickListener(this);
        item_popupwindows_cancel.setOnClickListener(this);
    }

    /**
     * 初始化展示内容界面
     */
    private void initPopViews() {
        // Inflated with no parent; the window itself is the container, sized full width and as
        // tall as its content.
        mContentView = LayoutInflater.from(mContext).inflate(
                R.layout.image_selection_new_popupwindows, null);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mContentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Outside touches are delivered to the window so the interceptor below receives
        // ACTION_OUTSIDE.
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // A touch outside the window closes it and is consumed; other touches pass on to the
        // content.
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public interface SelectImagWindowListener {
        public void onPicClick(SelectImagPopupWindow window);

        public void onCamerClick(SelectImagPopupWindow window);

        public void onCancelClick(SelectImagPopupWindow window);

        public void onPopWindowDismiss(SelectImagPopupWindow window);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Each branch calls its listener method before dismiss, so the listener sees the choice
        // while the window is still showing.
        if (id == R.id.item_popupwindows_camera) {
            if (null != onSelectImagWindowListener) {
                onSelectImagWindowListener.onCamerClick(this);
            }
            dismiss();
        } else if (id == R.id.item_popupwindows_photo) {
            if (null != onSelectImagWindowListener) {
                onSelectImagWindowListener.onPicClick(this);
            }
            dismiss();
        } else if (id == R.id.item_popupwindows_cancel) {
            if (null != onSelectImagWindowListener) {
                onSelectImagWindowListener.onCancelClick(this);
            }
            dismiss();
        }
    }

    /**
     * @return 返回onSelectImagWindowListener
     */
    public SelectImagWindowListener getOnSelectImagWindowListener() {
        return onSelectImagWindowListener;
    }

    /**
     * @param onSelectImagWindowListener 设置onSelectImagWindowListener
     */
    public void setOnSelectImagWindowListener(SelectImagWindowListener onSelectImagWindowListener) {
        this.onSelectImagWindowListener = onSelectImagWindowListener;
    }

    @Override
    public void dismiss() {
        // The listener is told after the window has closed; this covers outside taps and calls
        // from other code too, not only the buttons.
        super.dismiss();
        if (null != onSelectImagWindowListener) {
            onSelectImagWindowListener.onPopWindowDismiss(this);
        }
    }
}
