/*
 * Shows a list of cities with letter section headers. Each row shows the city's area name, and the
 * first letter of its pinyin is shown as a header only where that letter differs from the row
 * above. This relies on the list already being sorted by pinyin.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.address.City;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private List<City> persons = new ArrayList<City>();
	private final Context context;

	public AddressAdapter(List<City> persons,Context context){
		// Replaces the field's initial empty list with the caller's list, so the caller's later
		// changes to that list show up in the adapter.
		this.persons=persons;
		this.context=context;
	}
	

	@Override
	public int getCount() {
		return persons.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {				
			convertView = View.inflate(context, R.layout.address_item_city, null);
		}
		TextView tv_index = (TextView) convertView.findViewById(R.id.tv_index);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		City person = persons.get(position);
		// Takes the first character of the pinyin as the section letter, so an empty pinyin would
		// throw StringIndexOutOfBoundsException.
		String currentWord = person.getPinyin().charAt(0) + "";
		String lastWord = null;
		if (position > 0) {
			lastWord = persons.get(position - 1).getPinyin().charAt(0) + "";
		}
		// Shows the header at a group's first row. For example, with pinyin "beijing", "baoding",
		// "changsha", the header is shown at 0 (b), hidden at 1 (b again), and shown at 2 (c).
		if (position == 0 || !TextUtils.equals(currentWord, lastWord)) {
			tv_index.setVisibility(View.VISIBLE);
		} else {
			tv_index.setVisibility(View.GONE);
		}
		tv_index.setText(currentWord);
		tv_name.setText(person.getAreaName());
		return convertView;
	}
	
}
