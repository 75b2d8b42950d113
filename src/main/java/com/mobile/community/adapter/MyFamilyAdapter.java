/*
 * Binds family-member records to swipeable rows and turns taps on each row's delete icon or body
 * into a delete callback or an edit screen. Each bind tags both clickable children with a
 * one-entry map from position to row view, and onClick reads that map back to find the record.
 * Every newly inflated row is kept in contentViews, so shrinkAll can call shrinkCurrent on all of
 * them until clearViews drops the list.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.mine.MyFamilyAddActivity;
import com.mobile.community.bean.activity.MyFamilyInfo;
import com.mobile.community.widgets.SlideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyFamilyAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * The caller's list is kept by reference and indexed by position, so changes to it show only
	 * after notifyDataSetChanged.
	 */
	private List<MyFamilyInfo> mMyFamilyInfos = null;
	private Activity mActivity = null;
	ItemDeleteListener mItemDeleteListener;
	/**
	 * Rows are added only when inflated, not on rebind, so this holds one entry per created view
	 * rather than one per position.
	 */
	private List<View> contentViews = new ArrayList<View>();
	
	public MyFamilyAdapter(Activity mActivity, List<MyFamilyInfo> mMyFamilyInfos){
		this.mMyFamilyInfos = mMyFamilyInfos;
		this.mActivity = mActivity;
	}
	
	/**
	 * Despite its name, this only stores the delete listener; without one, a delete tap still
	 * calls shrinkCurrent on the row but nothing else happens.
	 */
	public void setmMyFamilyInfos(ItemDeleteListener mItemDeleteListener) {
		this.mItemDeleteListener = mItemDeleteListener;
	}


	@Override
	public int getCount() {
		return mMyFamilyInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, so callers get an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_my_family, null);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.relation = (TextView) view.findViewById(R.id.relation);
			holder.phone = (TextView) view.findViewById(R.id.phone);
			holder.ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
			holder.itemBtn = (RelativeLayout) view.findViewById(R.id.item_btn);
			view.setTag(holder);
			
			contentViews.add(view);
		}else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// A fresh map per bind, for example {2: rowView} for position 2, replaces whatever tag a
		// recycled row carried from its earlier position.
		Map<Integer, View> viewMap = new HashMap<Integer, View>();
		
		MyFamilyInfo myFamilyInfo = this.mMyFamilyInfos.get(position);
		holder.name.setText(myFamilyInfo.getName());
		holder.relation.setText(myFamilyInfo.getRelationship());
		holder.phone.setText(myFamilyInfo.getPhoneNo());
		holder.ivDelete.setOnClickListener(this);
		holder.itemBtn.setOnClickListener(this);
		viewMap.put(position, view);
		holder.ivDelete.setTag(viewMap);
		holder.itemBtn.setTag(viewMap);
		((SlideView) view).shrinkCurrent();
		return view;
	}
	public static class ViewHolder {
		private TextView name;
		private TextView relation;
		private TextView phone;
		private ImageView ivDelete;
		private RelativeLayout itemBtn;
	}
	
	public void shrinkAll() {
		if(contentViews != null) {
			for(View contentView: contentViews) {
				if(contentView != null && contentView instanceof SlideView) {
					((SlideView) contentView).shrinkCurrent();
				}
			}
		}
	}
	
	/**
	 * Leaves contentViews null, which shrinkAll checks for before looping.
	 */
	public void clearViews() {
		if(this.contentViews != null) {
			this.contentViews.clear();
			this.contentViews = null;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_delete) {
			HashMap<Integer, View> viewMap = (HashMap<Integer, View>) view.getTag();
			Set set = viewMap.entrySet();
			// The map holds one entry, so the loop runs once: for tag {2: rowView} it calls
			// shrinkCurrent on rowView and passes mMyFamilyInfos.get(2) to the listener.
			for (Object object : set) {
				Map.Entry entry = (Map.Entry) object;
				if (entry.getValue() instanceof SlideView) {
					((SlideView)entry.getValue()).shrinkCurrent();
				}
				MyFamilyInfo myFamilyInfo = this.mMyFamilyInfos.get((Integer)entry.getKey());
				if(this.mItemDeleteListener != null){
					this.mItemDeleteListener.onItemDelete(myFamilyInfo);
				}
			}
		} else if (view.getId() == R.id.item_btn) {
			HashMap<Integer, View> viewMap = (HashMap<Integer, View>) view.getTag();
			Set set = viewMap.entrySet();
			for (Object object : set) {
				Map.Entry entry = (Map.Entry) object;
				if (entry.getValue() instanceof SlideView) {
					((SlideView)entry.getValue()).shrinkCurrent();
				}
				MyFamilyInfo myFamilyInfo = this.mMyFamilyInfos.get((Integer)entry.getKey());
				// The record found at the tagged position is handed to MyFamilyAddActivity.start
				// together with the activity.
				MyFamilyAddActivity.start(mActivity, myFamilyInfo);
			}
		}
	}

	public interface ItemDeleteListener{
		void onItemDelete(MyFamilyInfo myFamilyInfo);
	}
}
