/*
 * Circle page: a header with the circle's image, name, member count, topic count and a join/exit
 * button, above a paged list of the circle's topics. The first load and each refresh queue the
 * circle-detail request and the first topic page under one tag. Further pages come from
 * getNextPageData. onBindData tells the responses apart by type: detail fills the header, topics
 * fill the adapter, and a plain result confirms a join or exit, after which the local flag and
 * member count are flipped. EventBus events either reload everything or change a comment or like
 * count in place. setInitialView has to run before any binding, because it creates the header
 * views and the adapter.
 */
package com.mobile.community.fragment.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.PersonalPostingActivity;
import com.mobile.community.activity.SearchActivity;
import com.mobile.community.adapter.CirclePLAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.circle.CircleDetail;
import com.mobile.community.bean.circle.CircleIndexReq;
import com.mobile.community.bean.circle.CircleItem;
import com.mobile.community.bean.circle.CircleJoinOutReq;
import com.mobile.community.bean.circle.TopticsRes;
import com.mobile.community.event.CircleDetailFragmentEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.MyAlertDialog;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class CircleDetailFragment extends BaseNewListViewFragment implements View.OnClickListener{
    private RelativeLayout mRelativeLayout = null;
    private CirclePLAdapter mCirclePLAdapter = null;
    private ImageView headBgImageView = null;
    private TextView circleNameTextView = null;
    private TextView circlePeopleCountTextView = null;
    private TextView circleTopicCountTextView = null;
    private Button circleJoinBtn = null;
	/**
	 * Kept as text but parsed with Integer.parseInt for every request and for the posting screen,
	 * so it must hold a number; it defaults to "1".
	 */
	private String mCircleId = null;
	/**
	 * Latest detail from the server; it is null until the first detail response, and both the join
	 * button and the title's right action do nothing until then.
	 */
	private CircleDetail circle = null;
	private ImageView searchBtn = null;
	private String mCircleTitle;
	 /**
	  * Stores the id with putString under "circleId"; onCreate reads it back through
	  * getSerializable, which returns the same String.
	  */
	 public static CircleDetailFragment newInstance(String circleId) {
	        CircleDetailFragment fragment = new CircleDetailFragment();
	        Bundle bundle = new Bundle();
	        bundle.putString("circleId", circleId);
	        fragment.setArguments(bundle);
	        return fragment;
	    }
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole lifetime.
        EventBus.getDefault().register(this);
        mCircleId = (String)getArguments().getSerializable("circleId");
        // newInstance never sets this key, so in that case it stays null and setTitleData falls
        // back to the default title.
        mCircleTitle = (String)getArguments().getSerializable("mCircleTitle");
		if (mCircleId==null||"".equals(mCircleId)) {
			//默认圈子id
			mCircleId="1";
		}
    }
	@Override
    protected void createView(LayoutInflater layoutInflater) {
        mLayoutId = R.layout.fragment_circle_detail;
        super.createView(layoutInflater);
        setNeedHead(true);
    }
	/**
	 * An index of -1 reloads the detail and the first topic page under tag "HE". Otherwise the
	 * index is a position in the adapter's list, and the type picks the change: 1 adds a comment,
	 * 2 adds a like, 3 removes a like. For example, type 2 at position 0 with 5 likes shows 6.
	 */
	public void onEventMainThread(CircleDetailFragmentEvent event) {
		int position=event.getIndex();
		if (position==-1) {
			clearAllRequestManagerUI();
			addYJLGsonRequest2QueueByTag(getRequestData(),"HE", LoadingUiType.PULLUPDOWN);
			addYJLGsonRequest2QueueByTag(getRequestCircle(true),"HE", LoadingUiType.PULLUPDOWN);
			startQueueRequests(true,"HE");
			return;
		}
		int type=event.getType();
		if(type==1){
			//评论数加1
			List<CircleItem> list=mCirclePLAdapter.getCircleList();
			int nums=list.get(position).getReviewCount();
			list.get(position).setReviewCount(nums+1);
			mCirclePLAdapter.notifyDataSetChanged();
		}
		if(type==2){
			//点赞数加1
			List<CircleItem> list=mCirclePLAdapter.getCircleList();
			int nums=list.get(position).getLikeCount();
			list.get(position).setLikeCount(nums+1);
			mCirclePLAdapter.notifyDataSetChanged();
		}
		if(type==3){
			//取消点赞
			List<CircleItem> list=mCirclePLAdapter.getCircleList();
			int nums=list.get(position).getLikeCount();
			list.get(position).setLikeCount(nums-1);
			mCirclePLAdapter.notifyDataSetChanged();
		}
	}
	@Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * The header is added before setAdapter, which older Android versions require for ListView
     * header views.
     */
    private void setInitialView() {
        //设置listview头部
        mRelativeLayout = (RelativeLayout) View.inflate(getActivity(), R.layout.circle_list_head, null);
        mListView.addHeaderView(mRelativeLayout);
        mListView.requestFocus();
        //添加适配器
        mCirclePLAdapter = new CirclePLAdapter(getActivity());
        mListView.setAdapter(mCirclePLAdapter);
        //实例化各个控件
        headBgImageView = (ImageView) mRelativeLayout.findViewById(R.id.circle_image);
        circleNameTextView = (TextView) mRelativeLayout.findViewById(R.id.circle_name_tv);
        circlePeopleCountTextView = (TextView) mRelativeLayout.findViewById(R.id.circle_member_num_tv);
        circleTopicCountTextView = (TextView) mRelativeLayout.findViewById(R.id.circle_letter_num_tv);
        circleJoinBtn = (Button) mRelativeLayout.findViewById(R.id.circle_join_btn);
        circleJoinBtn.setOnClickListener(this);
       
    }
    private void setTitleData(){
    	String title=mCircleTitle;
    	if(TextUtils.isEmpty(title)){
    		title="圈子";
    	}
        mHeadLayout.setTitleText(title);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener(){
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
			// A member goes to the posting screen with the circle id as an int; a non-member gets
			// a confirmation whose positive button sends the same join request as the header
			// button.
			@Override
			public void onRightClickListener() {
				if(circle != null){
					if (circle.getJoinFlag() == 1) {
						//已加入,跳转到发帖界面
						Intent intent = new Intent(getActivity(), PersonalPostingActivity.class);
						intent.putExtra("circleId", Integer.parseInt(mCircleId));
						getActivity().startActivity(intent);
					}else{
						//0请求加入
						new MyAlertDialog.Builder(getActivity())
						.setMessage(R.string.post_tips)
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();	
							}
						})
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								addYJLGsonRequest2QueueByTag(setRequestJoin(), "join", LoadingUiType.DIALOGTOAST);
								startQueueRequests(true, "join");
								dialog.dismiss();	
							}
						}).create();
					}

				}
			}
        	
        });
        searchBtn = (ImageView) mHeadLayout.findViewById(R.id.btn_search);
        // The search button stays hidden, but its listener and the btn_search branch in onClick
        // are kept in place.
        searchBtn.setVisibility(View.GONE);
        searchBtn.setOnClickListener(this);
    }
    /**
     * The circle detail is parsed from the response path data.infos into CircleDetail; the
     * community id is fixed at 1.
     */
    private YJLGsonRequest<CircleDetail> getRequestData() {
    	CircleIndexReq req = new CircleIndexReq();
    	req.setCircleId(Integer.parseInt(mCircleId));
    	req.setCommunityId(1);
    	YJLGsonRequest<CircleDetail> gsonRequest = new YJLGsonRequest<CircleDetail> ("Linli.CircleService.circleIndex", req, CircleDetail.class, this);
		gsonRequest.setParserKey("data.infos");
		return gsonRequest;
    }
	 /**
	  * A refresh asks for page 1; otherwise the page is 1 + loaded count / PAGE_SIZE with integer
	  * division. For example, with 20 loaded items and a page size of 10, this asks for page 3.
	  */
	 private YJLGsonRequest<TopticsRes> getRequestCircle(boolean isRefresh) {
	        HashMap<String,String> map=new HashMap<String,String>();
	        map.put("communityId", "1");
	        map.put("circleId", mCircleId);
	        int startIndex=isRefresh?1:(1+(mCirclePLAdapter.getCircleList().size()/PAGE_SIZE));
	        map.put("pageIndex",String.valueOf(startIndex));
	        map.put("pageSize",String.valueOf(PAGE_SIZE));
	        map.put("sortType", "1");
	        return new YJLGsonRequest<TopticsRes>("Linli.TopicService.toptics", map, TopticsRes.class, this);
	    }
	/**
	 * Flag 0 sends type 1 (join); any other flag sends type 2 (exit). It reads circle, so callers
	 * must first check that the detail has loaded.
	 */
	private YJLGsonRequest<BaseReslutRes> setRequestJoin() {
		// 未加入时请求加入(1),已加入时退出圈子(2)
		int type=0;
		if(circle.getJoinFlag() == 0){
			type=1;
		}else{
			type=2;
		}
		CircleJoinOutReq req = new CircleJoinOutReq();
		req.setCircleId(Integer.parseInt(mCircleId));
		req.setCommunityId(1);
		req.setType(type);
		YJLGsonRequest<BaseReslutRes> gsonRequest = new YJLGsonRequest<BaseReslutRes> ("Linli.CircleService.joinOutCircle", req, BaseReslutRes.class, this);
		gsonRequest.setParserKey("");
		return gsonRequest;
	}
	@Override
	public void onResponseFailure(VolleyError error, Object orignalObject,
			Object reqContent) {
		super.onResponseFailure(error, orignalObject, reqContent);
	}
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.circle_join_btn){
			// Guards against taps before the detail arrives, since setRequestJoin dereferences
			// circle.
			if(circle == null){
				return;
			}
			addYJLGsonRequest2QueueByTag(setRequestJoin(), "join", LoadingUiType.DIALOGTOAST);
			startQueueRequests(true, "join");
		}
		//点击搜索
		else if(view.getId() == R.id.btn_search){
			Intent intent = new Intent(getActivity(),SearchActivity.class);
			intent.putExtra("searchType", 1);
			intent.putExtra("circleId", mCircleId);
			getActivity().startActivity(intent);
		}
	}
	@Override
	public boolean showDataEmptyUI(Object respones) {	
		return false;
	}
	@Override
	public void getNextPageData(String tag,LoadingUiType type) {
		addYJLGsonRequest2QueueByTag(getRequestCircle(false), tag, type);
		startQueueRequests(true, tag);
	}
	
	@Override
	public void initDataOnActivityCreated() {
		setTitleData();
		 setInitialView();
	}
	@Override
	public void firstLoaindData(String tag, LoadingUiType type) {
		addYJLGsonRequest2QueueByTag(getRequestData(),tag, type);
		addYJLGsonRequest2QueueByTag(getRequestCircle(true), tag,type);
		startQueueRequests(true,tag);
	}
	@Override
	public void onRefreshData(String tag, LoadingUiType type) {
		addYJLGsonRequest2QueueByTag(getRequestData(),tag, type);
		addYJLGsonRequest2QueueByTag(getRequestCircle(true), tag,type);
		startQueueRequests(true,tag);
	}
	@Override
	public void onBindData(Object respones, Object reqContent,boolean isLoadMore) {
		// Sets up the header from the detail: image, name, counts, the button face taken from the
		// join flag, and the title replaced by the circle name.
		if(respones instanceof CircleDetail){
			circle = (CircleDetail)respones;
			 YjlImageLoader.getInstance().displayImage(circle.getBgimage(), headBgImageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
		     circleNameTextView.setText(circle.getCircleName());
		     circlePeopleCountTextView.setText(""+circle.getPeopleCount()); 
		     circleTopicCountTextView.setText(""+circle.getTopicCount()); 
		     // The button follows the join flag from the server.
		     if(circle.getJoinFlag() == 1){
		    	 circleJoinBtn.setBackgroundResource(R.drawable.exit_btn);
		    	 circleJoinBtn.setText(R.string.exit);
		     }else{
		    	 circleJoinBtn.setBackgroundResource(R.drawable.join_btn);
		    	 circleJoinBtn.setText(R.string.join);
		     }
		     mHeadLayout.setTitleText(circle.getCircleName());
		     return;
		}
		else if(respones instanceof TopticsRes){
			List<CircleItem> data=((TopticsRes) respones).getInfos();
			if (!isLoadMore) {
				mCirclePLAdapter.clearCircleList();
			}
			if (data != null && data.size() > 0) {
				mCirclePLAdapter.addCircleList(data);
			}
			if (data != null && data.size() >= PAGE_SIZE) {
				setLoadOver(false);
			} else {
				setLoadOver(true);
			}	
			mCirclePLAdapter.notifyDataSetChanged();
		}else if(respones instanceof BaseReslutRes){
			BaseReslutRes res = (BaseReslutRes)respones;
			circle.setJoinFlag(circle.getJoinFlag()==0?1:0);
			if(circle.getJoinFlag() ==0 ){
				circleJoinBtn.setBackgroundResource(R.drawable.join_btn);
				circleJoinBtn.setText(R.string.join);
				circle.setPeopleCount(circle.getPeopleCount() - 1);
			}else if(circle.getJoinFlag() == 1){
				circleJoinBtn.setBackgroundResource(R.drawable.exit_btn);
				circleJoinBtn.setText(R.string.exit);
				circle.setPeopleCount(circle.getPeopleCount() + 1);
			}
			circlePeopleCountTextView.setText(""+circle.getPeopleCount()); 
			mCirclePLAdapter.notifyDataSetChanged();
		    toast(res.getMsg_cn());
		}
	}
}
