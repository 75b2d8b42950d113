/*
 * Lists election entries in a BaseListViewFragment whose rows are filled by the inner MyAdapter.
 * setInitializeView builds two ReportBean entries locally and hands them to the adapter, which
 * copies them into its own list. Each row shows a title, content, time and browse count, plus a
 * status label chosen from the style field. Tapping a row opens ElectionVoteDetailActivity. The
 * refresh, bind and paging callbacks have empty bodies, so the list stays as first filled.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.ElectionVoteDetailActivity;
import com.mobile.community.bean.ReportBean;
import com.mobile.community.fragment.BaseListViewFragment;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class ElectionVoteFragment extends BaseListViewFragment {
	private MyAdapter mMyAdapter;
	private List<ReportBean> mMyReports;
	public static ElectionVoteFragment newInstance() {
		return new ElectionVoteFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		// mLayoutId is assigned before super.createView so the base class already sees this layout
		// when it builds the view.
		mLayoutId = R.layout.election_vote_fragment;
		super.createView(inflater);
		setNeedHead(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
	}
	private void setInitializeView(){
		mMyAdapter = new MyAdapter(getActivity());
		mListView.setAdapter(mMyAdapter);
		// The divider height is given as 5.0 dp and converted to pixels by DisplayUtil.dip2px for
		// the current screen.
		mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 5.0));
		mMyReports =new ArrayList<ReportBean>();
		ReportBean rb1 =new ReportBean();
		rb1.setTitle("关于第二届业委员会的选举");
		rb1.setContent("xx小区将于本月25日开始选举");
		rb1.setStyle("0");
		rb1.setTime("10-25 12:23");
		rb1.setBrowseNumber("25");

		ReportBean rb2 =new ReportBean();
		rb2.setTitle("关于第二届业委员会的选举2");
		rb2.setContent("xx小区将于本月25日开始选举2");
		rb2.setStyle("1");
		rb2.setTime("10-25 11:23");
		rb2.setBrowseNumber("35");
		mMyReports.add(rb1);
		mMyReports.add(rb2);
		// setReportList appends with addAll, so running this method twice would show each entry
		// twice. notifyDataSetChanged makes the ListView redraw with the new count.
		mMyAdapter.setReportList(mMyReports);
		mMyAdapter.notifyDataSetChanged();
	}
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.election_vote);

		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
			}
		});

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onBindData(Object mt, Object data) {

	}

	@Override
	public void getNextPageData() {

	}

	/**
	 * The adapter is a non-static inner class, so it calls the outer fragment's getActivity() for
	 * inflating rows and reading colors.
	 */
	class MyAdapter extends BaseAdapter implements View.OnClickListener {
		public class ViewHolder {
			private LinearLayout parent;
			private TextView title;
			private TextView time;
			private TextView content;
			private TextView style;
			private TextView browse_number;
		}
		private Context mContext;
		private List<ReportBean> mReports;
		public MyAdapter(Context mContext) {
			this.mContext = mContext;
			mReports = new ArrayList<ReportBean>();
		}

		/**
		 * Adds to the existing rows instead of replacing them. Call cleanReportList first to
		 * replace the contents.
		 */
		public void setReportList(List<ReportBean> reports) {
			mReports.addAll(reports);
		}

		public void cleanReportList() {
			mReports.clear();
		}

		@Override
		public int getCount() {
			return mReports.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position boxed as an Integer, not the ReportBean at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// New rows are inflated and their views looked up once, then cached in the row's tag.
			// Recycled rows take the cached holder instead.
			if (convertView==null){
				convertView= LayoutInflater.from(getActivity()).inflate(R.layout.item_list_election_vote,null);
				holder=new ViewHolder();
				holder.parent= (LinearLayout)convertView.findViewById(R.id.parent);
				holder.parent.setOnClickListener(this);
				holder.time=(TextView)convertView.findViewById(R.id.time);
				holder.title=(TextView)convertView.findViewById(R.id.title);
				holder.content=(TextView)convertView.findViewById(R.id.content);
				holder.style=(TextView)convertView.findViewById(R.id.style);
				holder.browse_number=(TextView)convertView.findViewById(R.id.browse_number);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// Recycled rows can come back at a different position, so the tag is rewritten on
			// every bind. onClick reads this tag to know which row was tapped.
			holder.parent.setTag(position);
			ReportBean rb=mReports.get(position);
			holder.content.setText(rb.getContent());
			holder.title.setText(rb.getTitle());
			// A style of "0" shows the in-progress label in green_gj_t. Any other value, including
			// null, shows the ended label in c666666. With the sample data, the first row is in
			// progress and the second is ended.
			if("0".equals(rb.getStyle())){
				holder.style.setText("进行时");
				holder.style.setTextColor(getActivity().getResources().getColor(R.color.green_gj_t));
			}else{
				holder.style.setText("已结束");
				holder.style.setTextColor(getActivity().getResources().getColor(R.color.c666666));
			}
			holder.time.setText(rb.getTime());
			holder.browse_number.setText(rb.getBrowseNumber());
			return convertView;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case R.id.parent:
					// The tag holds a boxed Integer that is unboxed here. It is the position
					// stored by the most recent getView for this row.
					int position =(int)view.getTag();
					Intent intent = new Intent(getActivity(), ElectionVoteDetailActivity.class);
					getActivity().startActivity(intent);
					break;
			}

		}
	}
}
