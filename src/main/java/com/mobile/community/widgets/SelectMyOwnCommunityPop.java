/*
 * A full-width popup list of strings with a header row, from which the user picks one entry. The
 * constructor runs its steps in a fixed order: screen size is measured first because initPopview
 * uses it for the window size, the content is inflated before initViews looks up the list, and the
 * header is added before initDatas sets the adapter. A tap on a row reports its index into the
 * given list, counting from 0, and every tap or outside touch closes the window, after which the
 * dismiss callback fires.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的管家列表弹出选择
 */
public class SelectMyOwnCommunityPop extends PopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Renders each string as one text row with the given gravity and color; the list is used as
     * passed, and a null list shows no rows.
     */
    public static class IconListAdapter extends BaseAdapter {

        List<String> arrList = null;

        int textGravity;
        int colorId;
        Context context;

        public IconListAdapter(Context context, List<String> arrList,int textGravity,int colorId) {
            super();
            this.context = context;
            this.arrList = arrList;
            this.textGravity = textGravity;
            this.colorId = colorId;
        }

        @Override
        public int getCount() {
            return arrList != null ? arrList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when the list passes an old one, so gravity, text and color are set
            // every time to overwrite the previous row's values.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.pop_list_item, null);
            }
            TextView iTextView = ViewHolder.get(convertView, R.id.pop_list_item_1);
            iTextView.setGravity(textGravity);
            iTextView.setText(arrList.get(position));
            // A color id of 0 means none was chosen, and the default head line color is used.
            if(colorId != 0){
                iTextView.setTextColor(context.getResources().getColor(colorId));
            }else {
                iTextView.setTextColor(context.getResources().getColor(R.color.head_line_text_color));
            }
            return convertView;
        }
    }

    /**
     * Replaced by the constructor's array, which must not be null because initPopview calls size()
     * on it.
     */
    private List<String> arrays = new ArrayList<String>();
    View mContentView;
    // 弹框点击事件监听
    MyOwnCommunityPopItemClickListener mPopItemClickListener;
    Context mContext;
    // 弹框文字显示的位置
    private int textGravity;
    private int colorId;
    private ListView mListView;
    private int mWidth;
    /**
     * Half the screen height, used once the list has more than six entries.
     */
    private int mMaxHeight;

    /**
     * Left and vertically centred text, and through the next constructor the default color.
     */
    public SelectMyOwnCommunityPop(Context context, List<String> array) {
        // 默认居左
        this(context, array, Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    public SelectMyOwnCommunityPop(Context context, List<String> array, int textGravity) {
        this(context, array, textGravity, 0);
    }

    /**
     * @param array
     *            传进来的数据
     * @param textGravity
     *            文字显示的位置
     */
    public SelectMyOwnCommunityPop(Context context, List<String> array, int textGravity,int colorId) {
        mContext = context;
        this.arrays = array;
        this.textGravity = textGravity;
        this.colorId = colorId;
        calWidthAndHeight(context);
        initPopview();
        initViews();
        initEvent();
        initDatas();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        mListView.setAdapter(new IconListAdapter(mContext, arrays, textGravity,colorId));
    }

    private void initEvent() {
        mListView.setOnItemClickListener(this);

    }

    private void initViews() {
        mListView = (ListView)mContentView.findViewById(R.id.pop_listview);
        LinearLayout headerViewer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.head_listview, null);
        mListView.addHeaderView(headerViewer);
        mListView.setFooterDividersEnabled(false);// 禁止FooterView 出现分割线
    }

    private void calWidthAndHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        // For example a 1920 px tall screen gives a 960 px cap.
        mMaxHeight = (int) (dm.heightPixels * 0.5);
    }

    public void initPopview() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_list, null);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mContentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(mWidth);

        // 根据具体内容设置PopWindow高度
        if (arrays.size() > 6) {
            // Seven or more entries get the fixed half-screen height so the list scrolls inside
            // it; up to six the window wraps its content.
            this.setHeight(mMaxHeight);
        } else {
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // Outside touches are delivered so the interceptor below can dismiss.
        this.setOutsideTouchable(true);

        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // Outside touches close the window and are consumed; others reach the list.
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void dismiss() {
        // Fires for every way of closing, including the one at the end of onItemClick.
        super.dismiss();
        if (null != mPopItemClickListener) {
            mPopItemClickListener.onCommunityPopDismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header sits at position 0, so row n is reported as n - 1. A tap on the header itself
        // reports no item.
        if (null != mPopItemClickListener && position >= mListView.getHeaderViewsCount()) {
            // 第一个位置被头部视图占用
            mPopItemClickListener.onPopCommunityItemClickListener(position - 1);
        }
        // Closes even on a header tap, so any tap in the list ends the popup.
        dismiss();
    }

    public void setDefaultAnimationStyle() {
        // Uses the platform's input-method window animation for showing and hiding.
        this.setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    public interface MyOwnCommunityPopItemClickListener {
        public void onPopCommunityItemClickListener(int index);
        public void onCommunityPopDismiss();
    }

    public MyOwnCommunityPopItemClickListener getmPopItemClickListener() {
        return mPopItemClickListener;
    }

    public void setmPopItemClickListener(MyOwnCommunityPopItemClickListener mPopItemClickListener) {
        this.mPopItemClickListener = mPopItemClickListener;
    }
}
