/*
 * One editable SKU row with price, size-name and stock-count fields and an optional remove
 * control. setGoodsSku fills the fields from a GoodsSku, and getGoodsSku builds a new one back.
 * Price is converted between an integer count of hundredths and decimal text. Pressing remove
 * detaches the row from its parent and then tells the registered listener.
 */
package com.mobile.community.widgets.gridshop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.GoodsSku;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.InputEditText;

public class GoodSkuInputItemView extends FrameLayout implements View.OnClickListener {

    private InputEditText mPriceEditText;
    private InputEditText mSizeEditText;
    private InputEditText mCountEditText;
    private View mRemoveView;
    private OnRemoveListener mRemoveListener;


    public GoodSkuInputItemView(Context context) {
        this(context, null);
    }

    public GoodSkuInputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodSkuInputItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.add_goods_size_input_item, this);
        initViews();
    }

    private void initViews() {
        // In the layout editor preview the lookups are skipped, so the fields stay null there.
        if (isInEditMode()) {
            return;
        }
        mPriceEditText = (InputEditText) findViewById(R.id.goods_price);
        mSizeEditText = (InputEditText) findViewById(R.id.goods_size);
        mCountEditText = (InputEditText) findViewById(R.id.goods_count);
        mRemoveView = findViewById(R.id.goods_size_remove);
        mRemoveView.setOnClickListener(this);
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        mRemoveListener = removeListener;
    }

    public void setRemovable(boolean value) {
        mRemoveView.setVisibility(value ? VISIBLE : GONE);
    }

    public String getGoodsSize() {
        return mSizeEditText.getText().toString().trim();
    }

    /**
     * The row is removed before the listener runs, so the listener already sees the parent without
     * it. The row must be attached to a ViewGroup.
     */
    private void removeThisFromParent() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        viewGroup.removeView(GoodSkuInputItemView.this);
        if (null != mRemoveListener) {
            mRemoveListener.onRemove(GoodSkuInputItemView.this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goods_size_remove) {
            removeThisFromParent();
        }
    }

    /**
     * Only checks that each trimmed field is non-empty. Text that does not parse still passes here
     * and later becomes 0.
     */
    public boolean isSkuInputValid() {
        String temp = mPriceEditText.getText().toString().trim();
        if (TextUtils.isEmpty(temp)) {
            return false;
        }
        temp = mSizeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(temp)) {
            return false;
        }
        temp = mCountEditText.getText().toString().trim();
        return !TextUtils.isEmpty(temp);
    }

    public void setGoodsSku(final GoodsSku sku) {
        // The text is set in a Runnable posted to the price field, so it appears on a later
        // UI-thread pass. Reading the fields right after this call returns the old values.
        mPriceEditText.post(new Runnable() {
            @Override
            public void run() {
                mPriceEditText.setText(getPriceText(sku.getPrice()));
                mCountEditText.setText("" + sku.getStoreCount());
                mSizeEditText.setText(sku.getSkuName());
            }
        });
    }

    public GoodsSku getGoodsSku() {
        GoodsSku sku = new GoodsSku();
        // The size name is stored untrimmed, unlike the value from getGoodsSize.
        sku.setSkuName(mSizeEditText.getText().toString());
        sku.setStoreCount(getStoreCount());
        sku.setPrice(getPrice());
        return sku;
    }

    /**
     * Formats hundredths as decimal text: 1250 gives "12.50", 5 gives "0.05", 1200 gives "12", and
     * 0 gives an empty field.
     */
    private String getPriceText(int priceInt) {
        int separateAt = 100;
        if (priceInt == 0) {
            return "";
        }
        int jiao = priceInt % separateAt;
        if (jiao == 0) {
            return "" + (priceInt / separateAt);
        }
        int left = priceInt / separateAt;
        if (left == 0) {
            return "0." + (jiao < 10 ? "0" : "") + jiao;
        }
        if (jiao == 0) {
            return "" + left;
        }
        return left + "." + (jiao < 10 ? "0" : "") + jiao;
    }

    public interface OnRemoveListener {
        void onRemove(GoodSkuInputItemView itemView);
    }

    /**
     * Parses decimal text into hundredths: "12" gives 1200, "12.5" is padded to "50" for 1250, and
     * "12.345" keeps "34" for 1234. More than one dot, or any unparsable part such as the empty
     * text before ".5", gives 0.
     */
    private int getPrice() {
        try {
            int separateAt = 100;
            String priceStr = mPriceEditText.getText().toString().trim();
            String[] separated = priceStr.split("\\.");
            logPrices(separated);
            int yuan = 0;
            int jiao = 0;
            if (separated.length == 1) {
                int price = Integer.parseInt(priceStr);
                return price * separateAt;
            } else if (separated.length == 2) {
                yuan = Integer.parseInt(separated[0]);
                jiao = Integer.parseInt((separated[1] + "00").substring(0, 2));
                return yuan * separateAt + jiao;
            } else {
                return 0;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes each part of the split price to the debug log.
     */
    private void logPrices(String[] separated) {
        if (null == separated) {
            LogUtils.d("empty prices");
            return;
        }
        for (String price : separated) {
            LogUtils.d("price: " + price);
        }
    }

    private int getStoreCount() {
        try {
            // The count is not trimmed, so surrounding spaces make the parse fail and give 0.
            return Integer.parseInt(mCountEditText.getText().toString());
        } catch (NumberFormatException e) {
            // 非数字时按 0 处理
        }
        return 0;
    }
}
