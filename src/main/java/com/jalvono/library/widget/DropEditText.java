/*
 * Composite input made of an EditText and an image that toggles a PopupWindow listing adapter
 * items. The constructor inflates the layout, prepares the RecyclerView used as popup content and
 * reads attributes into fields. onFinishInflate then finds the child views and applies those
 * fields, so the view expects XML inflation. setAdapter fills the list, shows item 0 and creates
 * the popup once; picking an item copies its toString into the field. An internal TextWatcher
 * clamps integer input to the minNum to maxNum range and forwards events to one optional outer
 * watcher.
 */
package com.jalvono.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalvono.library.R;
import com.jalvono.library.view.adapter.BaseRecyclerAdapter;
import com.jalvono.library.view.adapter.IBaseRecyclerAdapter;
import com.jalvono.library.view.listener.OnItemClickListener;
import com.jalvono.utils.DisplayUtil;
import com.jalvono.utils.KeyboardUtils;

public class DropEditText extends FrameLayout implements View.OnClickListener {

    private Drawable mBgDrawable;
    private EditText mEditText;
    private ImageView mDropImage;
    private String mText, mHit;
    private int mGravity, mMinWidth, mMaxLength, mInputType;
    private int mDrawableRight, mDropMode;
    private int mMaxNum;
    private int mMinNum;

    private PopupWindow mPopup;
    private RecyclerView mPopView;
    private BaseRecyclerAdapter mAdapter;

    /**
     * Single outer watcher; setting a new one replaces the previous one. It receives only the
     * events relayed by textWatch.
     */
    private TextWatcher mWrapTextWatcher;

    public void setWrapTextWatcher(TextWatcher wrapTextWatcher) {
        mWrapTextWatcher = wrapTextWatcher;
    }

    public DropEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_drop_edittext, this);

        // 下拉框
        mPopView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.view_drop_list, this, false);
        // The list inflated above is not attached to this layout, because attachToRoot is false.
        // It becomes the PopupWindow content in setAdapter and is laid out vertically with
        // dividers.
        mPopView.setLayoutManager(new LinearLayoutManager(context));
        mPopView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // Values are only stored here; onFinishInflate applies them, because the child views are
        // looked up there.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DropEditText, defStyleAttr, 0);
        mDrawableRight = ta.getResourceId(R.styleable.DropEditText_drawableRight, R.drawable.ic_arrow_down);
        mDropMode = ta.getInt(R.styleable.DropEditText_dropMode, 0);
        mHit = ta.getString(R.styleable.DropEditText_android_hint);
        mText = ta.getString(R.styleable.DropEditText_android_text);
        // A value of 0 for maxLength, inputType or gravity means keep the layout's own setting,
        // since onFinishInflate skips zeros.
        mMaxLength = ta.getInt(R.styleable.DropEditText_android_maxLength, 0);
        mInputType = ta.getInt(R.styleable.DropEditText_android_inputType, 0);
        mGravity = ta.getInt(R.styleable.DropEditText_android_gravity, 0);
        // The default is 40 raw pixels, since the fallback of getDimensionPixelSize is returned
        // unconverted.
        mMinWidth = ta.getDimensionPixelSize(R.styleable.DropEditText_android_minWidth, 40);
        mMinNum = ta.getInt(R.styleable.DropEditText_minNum, 0);
        // minNum defaults to 0 and maxNum to Integer.MAX_VALUE, so without these attributes only
        // negative integers are rewritten.
        mMaxNum = ta.getInt(R.styleable.DropEditText_maxNum, Integer.MAX_VALUE);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups happen only here, so any method touching mEditText or mDropImage relies on
        // onFinishInflate having run.
        mEditText = (EditText) findViewById(R.id.dropview_edit);
        mDropImage = (ImageView) findViewById(R.id.dropview_image);
        mEditText.addTextChangedListener(textWatch);
        // 获得焦点时全选文本
        mEditText.setSelectAllOnFocus(true);
        mDropImage.setImageResource(mDrawableRight);

        if (!TextUtils.isEmpty(mHit)) {
            mEditText.setHint(mHit);
        }

        if (!TextUtils.isEmpty(mText)) {
            // textWatch is already attached, so an integer initial text is clamped as well.
            mEditText.setText(mText);
        }

        if (mMaxLength != 0) {
            // setFilters replaces any filters the layout set, leaving only this length limit.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(mMaxLength);
            mEditText.setFilters(FilterArray);
        }

        if (mInputType != 0) {
            mEditText.setInputType(mInputType);
        }

        if (mGravity != 0) {
            mEditText.setGravity(mGravity);
        }

        mEditText.setMinWidth(mMinWidth);

        mDropImage.setOnClickListener(this);
    }

    private TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mWrapTextWatcher != null) {
                mWrapTextWatcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mWrapTextWatcher != null) {
                mWrapTextWatcher.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Empty text, a lone minus sign, letters or values beyond int range make parseInt
                // throw, and the catch leaves such text as typed.
                int parsed = Integer.parseInt(s.toString());
                int num = parsed;

                // Example: with minNum 1 and maxNum 99, typing 150 gives num 99 and the text is
                // rewritten to 99, while 42 is left untouched.
                if (num < mMinNum) {
                    num = mMinNum;
                }

                if (num > mMaxNum) {
                    num = mMaxNum;
                }

                if (num != parsed) {
                    // textWatch is detached during the rewrite so setText does not re-enter this
                    // method. As a result, the outer watcher gets no beforeTextChanged or
                    // onTextChanged for the rewrite.
                    mEditText.removeTextChangedListener(textWatch);
                    mEditText.setText(String.valueOf(num));
                    mEditText.addTextChangedListener(textWatch);
                }

            } catch (Exception e) {
            }
            if (mWrapTextWatcher != null) {
                // The wrapped watcher receives the Editable currently shown, including a text
                // replaced with the clamped value.
                mWrapTextWatcher.afterTextChanged(mEditText.getText());
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // In dropMode 0 only, the popup list is made at least as wide as this view, refreshed
        // whenever the layout bounds change.
        if (changed && mDropMode == 0) {
            mPopView.setMinimumWidth(getMeasuredWidth());
        }
    }

    /**
     * The adapter must hold an item at position 0, and this must run after onFinishInflate. The
     * item listener and the popup are created only on the first call.
     */
    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.mAdapter = adapter;
        mPopView.setAdapter(mAdapter);
        // Item 0 is shown at once and passes through textWatch like typed text.
        mEditText.setText(mAdapter.getItem(0).toString());
        if (mPopup == null) {
            // The listener reads the mAdapter field, so after a later setAdapter call, picks come
            // from the newest adapter.
            mPopView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(IBaseRecyclerAdapter adapter, View view, int position) {
                    if (mAdapter.getItem(position) != null) {
                        mEditText.setText(mAdapter.getItem(position).toString());
                    }
                    // The popup is dismissed even when the picked item is null, which leaves the
                    // text unchanged.
                    mPopup.dismiss();
                }
            });
        }
        if (mPopup == null) {
            // Height comes from DisplayUtil.dip2px of 180. Width wraps the list, whose minimum
            // width onLayout sets in dropMode 0.
            mPopup = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getContext(), 180));
            mPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            mPopup.setFocusable(true);
        }
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dropview_image) {
            // mPopup exists only after setAdapter, so a tap before an adapter is set is
            // ignored.
            if (mPopup == null) {
                return;
            }
            if (mPopup.isShowing()) {
                mPopup.dismiss();
            } else {
                KeyboardUtils.closeKeybord(getContext());
                // Anchored under mEditText with a vertical offset equal to its layout-param
                // height, which is a pixel size only when the layout gives a fixed height.
                mPopup.showAsDropDown(mEditText, 0, mEditText.getLayoutParams().height);
            }
        }
    }
}
