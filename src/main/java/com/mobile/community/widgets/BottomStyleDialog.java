/*
 * Bottom-anchored dialog that lists the given strings and is as wide as the narrower screen
 * dimension. The window layout is set in the constructor, while the list and its adapter are
 * created in onCreate when the dialog is first shown. Selecting a row passes the whole list and
 * the tapped position to the registered listener, then dismisses the dialog. Every dismissal also
 * calls the listener's onDialogDismiss, whether it comes from a selection, a touch outside or a
 * direct call.
 */
package com.mobile.community.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalvono.base.R;
import com.mobile.community.utils.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog的底部弹出式选择框pop
 */
public class BottomStyleDialog extends Dialog implements
        AdapterView.OnItemClickListener {

    MyBottomDialogItemClickListener mMyBottomDialogItemClickListener;
    Context mContext;
    private List<String> arrays = new ArrayList<>();

    public BottomStyleDialog(Context context, List<String> arrays) {
        super(context, R.style.BottomDialogStyle);// 第二个参数为样式风格选择，这里选择的是底部弹出风格
        mContext = context;
        this.arrays = arrays;
        init();
    }

    private void init() {
        // Removing the decor padding lets the content span the window's full width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);// 保证按钮可以水平满屏
        // 获取Dialog窗口的参数对象和设置对象的大小
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.height = RadioGroup.LayoutParams.WRAP_CONTENT;// 高度可设置WRAP_CONTENT(自适应)
        lp.gravity = Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM;// 设置位于底部
        final int width = DisplayHelper.getScreenWidth(getContext());
        final int height = DisplayHelper.getScreenHeight(getContext());
        // Taking the smaller of width and height keeps landscape no wider than portrait; a
        // 1920x1080 screen gives a width of 1080.
        if (width >= height) { // 宽度取屏幕宽高中的较小值
            lp.width = height;
        } else {
            lp.width = width;
        }
        this.getWindow().setAttributes(lp);
        // 点击空白退出则需要下面代码
        setCanceledOnTouchOutside(true);
    }

    /** UI控件 */
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_list);
        initViews();
        initDatas();
        initEvent();
    }

    private void initDatas() {
        // Reuses the list adapter from SelectMyOwnCommunityPop over the same list that was passed
        // to the constructor.
        mListView.setAdapter(new SelectMyOwnCommunityPop.IconListAdapter(mContext,
                arrays, 19, 0));
    }

    private void initEvent() {
        mListView.setOnItemClickListener(this);

    }

    private void initViews() {
        this.mListView = (ListView) findViewById(R.id.pop_listview);
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int position, long paramLong) {
        // After a selection, the listener receives onBottomDialogItemClickListener and then
        // onDialogDismiss, in that order, because dismiss runs next.
        if (this.mMyBottomDialogItemClickListener != null) {
            this.mMyBottomDialogItemClickListener
                    .onBottomDialogItemClickListener(arrays, position);
        }
        this.dismiss();

    }

    @Override
    public void dismiss() {
        // The listener is notified after super.dismiss, so the dialog is already closing when
        // onDialogDismiss runs.
        super.dismiss();
        if (mMyBottomDialogItemClickListener != null) {
            // 消失后对外层的修改
            this.mMyBottomDialogItemClickListener.onDialogDismiss();
        }
    }

    public interface MyBottomDialogItemClickListener {
        /**
         * 点击之后
         *
         * @param items    数据列表
         * @param position 位置
         */
        void onBottomDialogItemClickListener(List<String> items, int position);

        /**
         * 消失后对外层的修改
         */
        void onDialogDismiss();
    }

    public void setMyBottomDialogItemClickListener(
            MyBottomDialogItemClickListener mMyBottomDialogItemClickListener) {
        this.mMyBottomDialogItemClickListener = mMyBottomDialogItemClickListener;
    }

}
