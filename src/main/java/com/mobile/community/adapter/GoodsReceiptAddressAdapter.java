/*
 * Lists delivery addresses with a radio button that is checked only for the address whose id
 * equals the default id given at construction. Addresses whose valid flag is 0 get a gray
 * background. The adapter itself is the click listener for each row's edit area. The row position
 * stored in that view's tag picks the address, which is passed with the seller id, sku ids and
 * logistics type to AddAddressActivity, started for a result.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.AddAddressActivity;
import com.mobile.community.bean.fresh.FreshAddress;

import java.util.ArrayList;
import java.util.List;

public class GoodsReceiptAddressAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity mActivity;
    private List<FreshAddress> mAddresseslList = null;
    private int temp = -1;
    /**
     * -1 means no default, so no radio button is checked.
     */
    private int mDefaultAddressId = -1;
    private int mSellerId = -1;
    private ArrayList<Integer> skus = null;
    int mLogisticsType;


    public GoodsReceiptAddressAdapter(Activity activity,
                                      List<FreshAddress> addresseslList,
                                      int defaultAddressId, int sellerId, ArrayList<Integer> skusId, int logisticsType) {
        mActivity = activity;
        mAddresseslList = addresseslList;
        mDefaultAddressId = defaultAddressId;
        mSellerId = sellerId;
        skus = skusId;
        mLogisticsType = logisticsType;
    }

    @Override
    public int getCount() {
        return mAddresseslList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the address.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.goods_receipt_address_item, parent, false);
            holder = new ViewHolder();
            holder.sxGoodsReceiptAddress = (RadioButton) convertView
                    .findViewById(R.id.sx_goods_receipt_address);
            holder.sxGoodsReceiptName = (TextView) convertView
                    .findViewById(R.id.sx_goods_receipt_name);
            holder.sxGoodsReceiptTelephone = (TextView) convertView
                    .findViewById(R.id.sx_goods_receipt_telephone);
            holder.sxGoodsReceipt = (TextView) convertView
                    .findViewById(R.id.sx_goods_receipt);
            holder.sxGoodsReceiptDefault = (TextView) convertView
                    .findViewById(R.id.sx_goods_receipt_default);
            holder.sxGoodsReceiptEdit = (LinearLayout) convertView
                    .findViewById(R.id.sx_goods_receipt_edit);
            // Set once per inflated row; onClick reads the position from the tag, so a reused row
            // edits the address it currently shows.
            holder.sxGoodsReceiptEdit.setOnClickListener(this);
            holder.sxGoodsReceiptRootLayout = (LinearLayout) convertView.findViewById(R.id.sx_goods_receipt_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FreshAddress address = mAddresseslList.get(position);
        // Both checked and unchecked are set explicitly, because a reused row keeps the state of
        // the address it showed before.
        if (mDefaultAddressId != -1 && mDefaultAddressId == address.getAddressId())
        {
            holder.sxGoodsReceiptAddress.setChecked(true);
        } else {
            holder.sxGoodsReceiptAddress.setChecked(false);
        }

        // Both branches set a background so that a reused row does not keep the gray of an invalid
        // address.
        if(address.getValidFlag() == 0)holder.sxGoodsReceiptRootLayout.setBackgroundColor(Color.parseColor("#f0f3f6"));
        else holder.sxGoodsReceiptRootLayout.setBackgroundResource(R.drawable.common_ll_selector);

        holder.sxGoodsReceiptName.setText(address.getReciveName());
        holder.sxGoodsReceiptTelephone.setText(address.getPhone());
        holder.sxGoodsReceipt.setText(address.getFullAddress());

        // The default label is always hidden; the default is shown only through the radio button.
        holder.sxGoodsReceiptDefault.setVisibility(View.GONE);
        // Updated on every bind so onClick opens the address now in this row.
        holder.sxGoodsReceiptEdit.setTag(position);


        // Replaces the radio button's view id with the position; later access goes through the
        // holder reference, not a lookup by id.
        holder.sxGoodsReceiptAddress.setId(position);
        holder.sxGoodsReceiptAddress.setTag(position);
        // Replaced on every bind with an empty listener, so checking a button changes nothing in
        // the adapter. The checked state comes only from mDefaultAddressId.
        holder.sxGoodsReceiptAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the edit area is registered with this listener, and it is matched by its layout id.
        if (v.getId() == R.id.sx_goods_receipt_edit) {
            int position = (Integer) v.getTag();
            FreshAddress address = mAddresseslList.get(position);
            Intent intent = AddAddressActivity.start(mActivity, mSellerId, skus, mLogisticsType, address, R.string.sx_edit_address);
            // The result comes back to the activity's onActivityResult with request code 1.
            mActivity.startActivityForResult(intent, 1);
        }
    }

    public static class ViewHolder {
        public RadioButton sxGoodsReceiptAddress;
        private TextView sxGoodsReceiptName;
        private TextView sxGoodsReceiptTelephone;
        private TextView sxGoodsReceipt;
        private TextView sxGoodsReceiptDefault;
        private LinearLayout sxGoodsReceiptEdit;
        public LinearLayout sxGoodsReceiptRootLayout;
    }


}
