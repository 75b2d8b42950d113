/*
 * A quantity stepper: it inflates a layout holding a minus image, a plus image and a number field,
 * and wires the two images to click handlers. Each click reads the field's text, steps it by
 * mChangeCell, keeps the result inside minInput..maxInput, writes it back and then notifies the
 * listener. The field's text is the only store of the current number. getNum and both click
 * handlers parse it the same way, so empty or non-numeric text counts as 0. Going over maxInput on
 * the plus side is reported before the value is clamped.
 */
package com.mobile.community.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvono.base.R;

/**
 * 自定义进货量增减控件
 */
public class GoodsCount extends RelativeLayout {

    ImageView mReduceBtn;
    ImageView mAddBtn;
    /**
     * Holds the live value as text. Callers may write to it directly, and then no bounds or
     * callbacks apply.
     */
    public EditText mNumEdit;
    // 每次点击的增减量
    private int mChangeCell = 1;
    /**
     * 最大可输入的数值,默认Long的最大值
     */
    private long maxInput = Long.MAX_VALUE;
    /**
     * 最小可输入的数值,默认1
     */
    private long minInput = 1;
    /**
     * 是否显示最大值超出的提示
     */
    private boolean showMaxTips = true;

    /**
     * onNumChange gets the value after clamping. onNumOverMaxInput gets the value before clamping,
     * for example 6 when the max is 5.
     */
    public interface onNumChangeListener {
        void onNumChange(GoodsCount goodsCount, long num);

        void onNumOverMaxInput(GoodsCount goodsCount, long num);
    }

    onNumChangeListener mNumChangeListener;

    public GoodsCount(Context context) {
        super(context);
        init(context);
    }

    public GoodsCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsCount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GoodsCount(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The layout must contain the three ids looked up here, or the casts and the listener wiring
     * below fail.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.goods_count_layout, GoodsCount.this,
                true);

        // 获取
        mReduceBtn = (ImageView) findViewById(R.id.cart_single_product_num_reduce);
        mAddBtn = (ImageView) findViewById(R.id.cart_single_product_num_add);
        mNumEdit = (EditText) findViewById(R.id.cart_single_product_et_num);

        mReduceBtn.setOnClickListener(minusOnClickListener);
        mAddBtn.setOnClickListener(addOnClickListener);
    }

    /**
     * 初始化进货量
     *
     * @param num 进货量
     */
    public void initNum(long num) {
        // Sets the text only. It neither clamps to minInput or maxInput nor calls the listener.
        mNumEdit.setText(String.valueOf(num));
    }

    /**
     * Disabling also drops focus, so the soft keyboard is not left editing a read-only field.
     */
    public void setInputNumEditable(boolean editable) {
        this.mNumEdit.setEnabled(editable);
        if (!editable) {
            this.mNumEdit.clearFocus();
        }
    }

    /**
     * 获取进货量
     *
     * @return 进货量
     */
    public long getNum() {
        // Empty text gives 0 without parsing, and unparseable text also gives 0 through parseLong.
        String numStr = mNumEdit.getText().toString().trim();
        long num = 0;
        if (numStr.length() > 0) {
            num = parseLong(numStr);
        }
        return num;
    }

    /**
     * Any parse failure, such as "12a" or a value beyond the long range, falls back to 0.
     */
    private long parseLong(String numStr) {
        long result = 0;
        try {
            result = Long.parseLong(numStr);
        } catch (Exception e) {
        }
        return result;
    }

    public boolean isShowMaxTips() {
        return showMaxTips;
    }

    public void setShowMaxTips(boolean showMaxTips) {
        this.showMaxTips = showMaxTips;
    }

    /**
     * Steps the value down. With a minimum of 1, a step of 1 and text "1", it computes 0, clamps
     * it back to 1 and still reports 1 to onNumChange.
     */
    OnClickListener minusOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // 检查是否是数字
            String numStr = mNumEdit.getText().toString().trim();
            long num = 0;
            if (numStr.length() > 0) {
                num = parseLong(numStr);
            }
            // 数量减掉缩放单位
            num = num - mChangeCell;
            // Only the lower bound is checked here. Empty text with a step of 1 gives -1, which
            // becomes minInput.
            if (num < minInput) // 不小于最小数量
                num = minInput;

            mNumEdit.setText("" + num);
            // 回调
            if (mNumChangeListener != null) {
                mNumChangeListener.onNumChange(GoodsCount.this, num);
            }
        }
    };

    /**
     * Steps the value up. With a max of 5 and text "5", it computes 6, reports 6 through
     * onNumOverMaxInput if showMaxTips is set, then writes 5 and reports 5 through onNumChange.
     */
    OnClickListener addOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // 检查是否是数字
            String numStr = mNumEdit.getText().toString().trim();
            long num = 0;
            if (numStr.length() > 0) {
                num = parseLong(numStr);
            }

            num = num + mChangeCell;

            // The over-max callback needs both showMaxTips and a listener. The clamp itself always
            // happens.
            if (num > maxInput) { // 不大于最大限制
                if (showMaxTips && mNumChangeListener != null) {
                    mNumChangeListener.onNumOverMaxInput(GoodsCount.this, num);
                }
                num = maxInput;
            }

            mNumEdit.setText("" + num);
            // 回调
            if (mNumChangeListener != null) {
                mNumChangeListener.onNumChange(GoodsCount.this, num);
            }
        }
    };

    public long getMaxInput() {
        return maxInput;
    }

    public long getMinInput() {
        return minInput;
    }

    public void setMinInput(long minInput) {
        this.minInput = minInput;
    }

    public void setMaxInput(long maxInput) {
        this.maxInput = maxInput;
    }

    public int getmChangeCell() {
        return mChangeCell;
    }

    public void setmChangeCell(int mChangeCell) {
        this.mChangeCell = mChangeCell;
    }

    public void setOnNumChangeListener(onNumChangeListener mNumChangeListener) {
        this.mNumChangeListener = mNumChangeListener;
    }

    /**
     * Same enabling as setInputNumEditable, but without clearing focus.
     */
    public void setNumEditEditAble(boolean editable) {
        mNumEdit.setEnabled(editable);
    }

	/**
	 * Only the two buttons follow this state. The number field keeps whatever enabled state
	 * setInputNumEditable or setNumEditEditAble gave it.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mReduceBtn.setEnabled(enabled);
		mAddBtn.setEnabled(enabled);
		mReduceBtn.setClickable(enabled);
		mAddBtn.setClickable(enabled);
	}
}
