/*
 * Lets the user pick one of their circles from the list returned by
 * "Linli.CircleService.myCircles". The previously chosen row index comes from the host intent's
 * "mPositionCircle" and is given to SelectCircleAdapter. listMyCircle is the adapter's own list,
 * so the response clears and refills it in place. A tap unchecks every visible radio button and
 * checks the tapped one. It then returns the circle's name, position and id with RESULT_OK and
 * finishes, and PersonalPostingFragment.onActivityResult reads those extras.
 */
package com.mobile.community.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.SelectCircleAdapter;
import com.mobile.community.bean.MyCircle;
import com.mobile.community.bean.circle.MyCircleRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectCircleFragment extends BaseNewFragment implements AdapterView.OnItemClickListener{
 private ListView selectCircleListview =null;
 private SelectCircleAdapter selectCircleAdapter =null;
 /**
  * -1 when the caller had no earlier choice.
  */
 private int mPositionCircle = -1;
 private List<MyCircle> listMyCircle =new ArrayList<MyCircle>();
	public static SelectCircleFragment newInstance() {
		return new SelectCircleFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void createView(LayoutInflater inflate) {
		super.createView(inflate);
		setNeedHead(true);
		mContentView = inflate.inflate(R.layout.select_circle_fragment,
				null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Intent intent = getActivity().getIntent();
		// Read before setInitializeView, because the adapter's constructor takes the previous
		// position.
		mPositionCircle = intent.getIntExtra("mPositionCircle", -1);
		setHeadView();	
		setInitializeView();
		setRequestData();

	}
	private void setRequestData() {
		// This request is built without a parameter map and is started as soon as it is queued.
		YJLGsonRequest<MyCircleRes> myCircleRes = new YJLGsonRequest<MyCircleRes>("Linli.CircleService.myCircles", MyCircleRes.class, this);
		addYJLGsonRequest2DefaultQueue(myCircleRes);
		startDefaultQueueRequests(true);
	}

	private void setInitializeView() {
		selectCircleListview =(ListView)mContentView.findViewById(R.id.select_circle_listview);
		selectCircleAdapter =new SelectCircleAdapter(getActivity(),mPositionCircle,listMyCircle);
		selectCircleListview.setAdapter(selectCircleAdapter);
		selectCircleListview.setOnItemClickListener(this);
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.tv_select_the_cir);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
//		实现单选
		for(int j=0;j<parent.getChildCount();j++){
			 View  v = parent.getChildAt(j);//获取到循环到的这一项的layout布局对象v
			  if((RadioButton)v.findViewById(R.id.radion_select) != null){
					RadioButton mRadioButton = (RadioButton)v.findViewById(R.id.radion_select);//获取到此时循环到的那一项的radioButton 获取到它的id值
					System.out.println("mRadioButton-->"+mRadioButton.getId());
					mRadioButton.setChecked(false);
				  }
		}
		
		SelectCircleAdapter.ViewHolder viewHolder =new  SelectCircleAdapter.ViewHolder();
		// The row's tag is cast to the adapter's ViewHolder, which replaces the holder created on
		// the line above.
		viewHolder =(SelectCircleAdapter.ViewHolder) view.getTag();
		viewHolder.mRadioButton.setChecked(true);
		// position indexes listMyCircle directly, because that is the list the adapter draws.
		MyCircle myCircle = listMyCircle.get(position);
		Intent mIntnt =new Intent();
		// These extra keys must match what PersonalPostingFragment.onActivityResult reads:
		// "circleName", "position" and "circleId".
		mIntnt.putExtra("circleName", myCircle.getCircleName());
		mIntnt.putExtra("position", position);
		mIntnt.putExtra("circleId", myCircle.getCircleId());
		getActivity().setResult(getActivity().RESULT_OK,mIntnt);
		getActivity().finish();
	}
	
	@Override
	public void onResponseSuccess(Object response, boolean isFromCache,
			Object tag, Object extra) {
		super.onResponseSuccess(response, isFromCache, tag, extra);
		// Responses are picked by their type rather than by their tag, because this fragment makes
		// only one kind of request.
		if(response instanceof MyCircleRes){
			listMyCircle.clear();
			listMyCircle.addAll(((MyCircleRes) response).getInfos());
			selectCircleAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object extra) {
		super.onResponseFailure(error, tag, extra);
		
	}
}
