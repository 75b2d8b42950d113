/*
 * Shows a help list whose rows expand and collapse when tapped. setInitializeView fills the
 * adapter with three generated entries, each starting collapsed with style "0". The adapter's
 * click handler flips a row's style between "0" and "1" and redraws. getView then hides or shows
 * the content and swaps the arrow to match that style. Refresh, paging and data binding do nothing
 * here.
 */
package com.mobile.community.fragment.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ReportBean;
import com.mobile.community.fragment.BaseListViewFragment;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class PayHelpFragment extends BaseListViewFragment {

	private MyAdapter mMyAdapter;

	private List<ReportBean> mMyReports = new ArrayList<ReportBean>();

	public static PayHelpFragment newInstance() {
		return new PayHelpFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void createView(LayoutInflater inflater) {
		// mLayoutId is set before super.createView runs, so the base class sees this layout.
		mLayoutId = R.layout.pay_help_fragment;
		super.createView(inflater);

		setNeedHead(true);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Header and list are set up after the activity exists, because both use getActivity().
		setHeadView();
		setInitializeView();
	}

	private void setInitializeView() {

		mMyAdapter = new MyAdapter(getActivity());
		mListView.setAdapter(mMyAdapter);
		// Converts 5 dp to pixels for the current screen density.
		mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 5));

		// Every entry starts with style "0", which getView shows collapsed.
		for (int i = 0; i < 3; i++) {
			ReportBean reportBean = new ReportBean();
			reportBean.setTitle("帮助标题" + i);
			reportBean
					.setContent("帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容帮助内容"
							+ i);
			reportBean.setStyle("0");
			mMyReports.add(reportBean);
		}

		// The adapter appends these entries to its own list, so a second call would show six rows.
		mMyAdapter.setReportList(mMyReports);
		mMyAdapter.notifyDataSetChanged();
	}

	/**
	 * Adapter over ReportBean entries. It is also the click listener for every row's parent
	 * layout, and finds the tapped entry from the position stored in that view's tag.
	 */
	class MyAdapter extends BaseAdapter implements View.OnClickListener {

		private Context mContext = null;
		private List<ReportBean> mReports = null;

		public class ViewHolder {
			private LinearLayout parent;
			private ImageView styleArrow;
			private LinearLayout content_layout;
			private TextView title;
			private TextView content;
		}

		/**
		 * Appends rather than replaces. Call cleanReportList first to replace the contents.
		 */
		public void setReportList(List<ReportBean> meloRecentBeans) {
			mReports.addAll(meloRecentBeans);
		}

		public void cleanReportList() {
			mReports.clear();
		}

		public MyAdapter(Context c) {
			this.mContext = c;
			mReports = new ArrayList<ReportBean>();
		}

		@Override
		public int getCount() {
			return mReports.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row inflates the layout, looks up its views once and stores them in a
			// ViewHolder tag. A recycled row reuses that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_list_pay_help, null);
				holder = new ViewHolder();

				holder.parent = (LinearLayout) convertView
						.findViewById(R.id.parent);
				// All rows share one listener, the adapter. The position tag set below tells the
				// rows apart.
				holder.parent.setOnClickListener(this);
				holder.content_layout = (LinearLayout) convertView
						.findViewById(R.id.content_layout);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);

				holder.styleArrow = (ImageView) convertView
						.findViewById(R.id.style_arrow);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				convertView.setTag(holder);

			}

			// Reset on every bind because recycled rows change position. onClick reads it back as
			// an Integer.
			holder.parent.setTag(position);

			ReportBean oneReport = mReports.get(position);
			holder.content.setText(oneReport.getContent());
			holder.title.setText(oneReport.getTitle());

			// Style "0" is collapsed: content hidden, arrow down. Any other value, "1" after a
			// tap, shows the content with the arrow up.
			if ("0".equals(oneReport.getStyle())) {
				holder.content_layout.setVisibility(View.GONE);
				holder.styleArrow.setBackgroundResource(R.drawable.arrow_down);
			} else {
				holder.content_layout.setVisibility(View.VISIBLE);
				holder.styleArrow.setBackgroundResource(R.drawable.arrow_up);
			}

			return convertView;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.parent) {
				int tag = (Integer) v.getTag();
				// Toggles the tapped entry: "0" becomes "1" and anything else becomes "0".
				// notifyDataSetChanged then rebinds the rows so the new state shows.
				if ("0".equals(mReports.get(tag).getStyle())) {
					mReports.get(tag).setStyle("1");
				} else {
					mReports.get(tag).setStyle("0");
				}

				notifyDataSetChanged();
			}
		}
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.pay_help);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		mHeadLayout
				.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

					@Override
					public void onRightClickListener() {
					}

					@Override
					public void onBackClickListener() {
						getActivity().finish();
					}
				});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void getNextPageData() {

	}

	@Override
	public void onBindData(Object obj, Object tag) {
	}

}
