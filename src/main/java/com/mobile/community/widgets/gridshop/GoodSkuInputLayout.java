/*
 * Manages a form of SKU rows: one fixed row from the layout, plus removable rows added to a
 * container by the add button or when loading existing SKUs. The add button is hidden once the
 * container holds MAX_GOODS_SIZE children, and shown again when any added row removes itself.
 * Validation and collection visit the fixed row first, then the container rows in order.
 */
package com.mobile.community.widgets.gridshop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.GoodsSku;
import com.mobile.community.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodSkuInputLayout extends FrameLayout implements View.OnClickListener, GoodSkuInputItemView.OnRemoveListener {

    /**
     * This limit is compared against the container's child count only.
     */
    private static final int MAX_GOODS_SIZE = 3;
    private LinearLayout mSizeLayoutContainer;
    private TextView mAddBtn;
    private GoodSkuInputItemView mSizeView;

    public GoodSkuInputLayout(Context context) {
        this(context, null);
    }

    public GoodSkuInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodSkuInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.add_goods_size_layout, this);
        initViews();
    }

    private void initViews() {
        mSizeLayoutContainer = (LinearLayout) findViewById(R.id.goods_size_input_container);
        mAddBtn = (TextView) findViewById(R.id.goods_size_add);
        mSizeView = (GoodSkuInputItemView) findViewById(R.id.goods_size_view);
        mAddBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goods_size_add) {
            addGoodSize();
        }
    }

    /**
     * A null or empty list leaves the form unchanged. The first SKU goes into the fixed row, and
     * each further one gets a new removable row. A longer list still gets all its rows; the limit
     * only hides the button.
     */
    public void addEditGoodSize(List<GoodsSku> skuList) {
        if (CollectionUtils.isNullOrEmpty(skuList)) {
            return;
        }
        GoodsSku sku = skuList.get(0);
        mSizeView.setGoodsSku(sku);
        for (int i = 1; i < skuList.size(); i++) {
            sku = skuList.get(i);
            GoodSkuInputItemView tempSizeView = new GoodSkuInputItemView(getContext());
            tempSizeView.setRemovable(true);
            tempSizeView.setRemoveListener(this);
            mSizeLayoutContainer.addView(tempSizeView);
            tempSizeView.setGoodsSku(sku);
            if (mSizeLayoutContainer.getChildCount() >= MAX_GOODS_SIZE) {
                mAddBtn.setVisibility(View.GONE);
            }
        }
    }

    private void addGoodSize() {
        // New rows report their removal back here so that the add button can reappear.
        GoodSkuInputItemView tempSizeView = new GoodSkuInputItemView(getContext());
        tempSizeView.setRemovable(true);
        tempSizeView.setRemoveListener(this);
        mSizeLayoutContainer.addView(tempSizeView);
        if (mSizeLayoutContainer.getChildCount() >= MAX_GOODS_SIZE) {
            mAddBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemove(GoodSkuInputItemView itemView) {
        // Runs after the row has left the container, and shows the button whatever the remaining
        // count.
        mAddBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Every container child is cast to a row, so the container must hold only GoodSkuInputItemView
     * children.
     */
    public boolean isSkusInputValid() {
        if (!mSizeView.isSkuInputValid()){
            return false;
        }
        int childCount = mSizeLayoutContainer.getChildCount();
        if(childCount > 0){
            for(int i = 0; i < childCount; i++){
                GoodSkuInputItemView itemView = (GoodSkuInputItemView) mSizeLayoutContainer.getChildAt(i);
                if(!itemView.isSkuInputValid()){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rows are not validated here, and an empty price or count becomes 0, so call isSkusInputValid
     * first.
     */
    public List<GoodsSku> getGoodsSkuList() {
        List<GoodsSku> skuList = new ArrayList<>();
        GoodsSku sku = mSizeView.getGoodsSku();
        skuList.add(sku);
        int childCount = mSizeLayoutContainer.getChildCount();
        if(childCount > 0){
            for(int i = 0; i < childCount; i++){
                GoodSkuInputItemView itemView = (GoodSkuInputItemView) mSizeLayoutContainer.getChildAt(i);
                sku = itemView.getGoodsSku();
                skuList.add(sku);
            }
        }
        return skuList;
    }
}
