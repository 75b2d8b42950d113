/*
 * Shows a list of goods. Each row shows an image, name, description, a price, an optional corner
 * icon and a "元" unit label; row views are cached in a ViewHolder stored on the recycled row. The
 * price and unit label share a colour picked from four fixed colours by row position.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.Goods;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class SpecialSellingCommodityAdapter extends BaseAdapter {

	private Activity mActivity;

	/**
	 * The list is read directly, so it must not be null when the list view asks for its count.
	 */
	private List<Goods> mGoodsList = null;

	public SpecialSellingCommodityAdapter(Activity activity,
			List<Goods> mGoodsList) {
		super();
		this.mActivity = activity;
		this.mGoodsList = mGoodsList;
	}

	@Override
	public int getCount() {
		return mGoodsList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.special_selling_commodity_item, parent, false);
			holder = new ViewHolder();
			
			holder.specialSalesVegetablesName = (TextView) convertView.findViewById(R.id.special_sales_vegetables_name);
			holder.specialSalesVegetablesDescription = (TextView) convertView.findViewById(R.id.special_sales_vegetables_description);
			holder.specialSalesVegetablesThePrice = (TextView) convertView.findViewById(R.id.special_sales_vegetables_the_price);
			holder.specialSalesVegetablesNumber = (TextView) convertView.findViewById(R.id.special_sales_vegetables_number);
			holder.specialSalesVegetablesIcon = (ImageView) convertView.findViewById(R.id.special_sales_vegetables_icon);
			holder.freshSuperscript = (ImageView) convertView.findViewById(R.id.fresh_superscript);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Goods goods = mGoodsList.get(position);
		if (goods != null) {
			YjlImageLoader.getInstance().displayImage(goods.getImageUrl(),
					holder.specialSalesVegetablesIcon,
					YjlImageLoaderOption.createSquareDisplayImageOptions());
			holder.specialSalesVegetablesName.setText(goods.getGoodsName());
			holder.specialSalesVegetablesDescription.setText(goods.getGoodsDesc());
			//优惠价不大于0时显示原价
			if(goods.getDefaultSku().getRatePrice() <= 0.00){
				holder.specialSalesVegetablesThePrice.setText(MoneyFormatUtil.format2Bit(goods.getDefaultSku().getPrice()));
			}else{
				holder.specialSalesVegetablesThePrice.setText(MoneyFormatUtil.format2Bit(goods
						.getDefaultSku().getRatePrice()));
			}
			
			// Example: positions 0, 4 and 8 share the first colour, and position 5 gets the
			// second.
			switch (position % 4) {
			//价格颜色按4个一循环
			case 0:
				holder.specialSalesVegetablesThePrice.setTextColor(Color.parseColor("#166638"));
				
				break;
			case 1:
				holder.specialSalesVegetablesThePrice.setTextColor(Color.parseColor("#ff8200"));

				break;
			case 2:
				holder.specialSalesVegetablesThePrice.setTextColor(Color.parseColor("#30346e"));

				break;
			case 3:
				holder.specialSalesVegetablesThePrice.setTextColor(Color.parseColor("#f66565"));

				break;

			default:
				break;
			}
			
			// The corner icon is shown and loaded only when the icon string is non-empty.
			if (goods.getGoodsIcon().length() != 0) {
				holder.freshSuperscript.setVisibility(View.VISIBLE);
				YjlImageLoader.getInstance().displayImage(
						goods.getGoodsIcon(), holder.freshSuperscript,
						YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
			} else {
				holder.freshSuperscript.setVisibility(View.GONE);
			}
			holder.specialSalesVegetablesNumber.setText("元");
			// The unit label copies the price's colour list, so both always match.
			holder.specialSalesVegetablesNumber.setTextColor(holder.specialSalesVegetablesThePrice.getTextColors());
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	public static class ViewHolder{
    	public TextView specialSalesVegetablesName;
		private TextView specialSalesVegetablesDescription;
		private TextView specialSalesVegetablesThePrice;
		private ImageView specialSalesVegetablesIcon;
		private TextView specialSalesVegetablesNumber;
		private ImageView freshSuperscript;
	}

}
