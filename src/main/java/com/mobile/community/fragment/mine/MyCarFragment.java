/*
 * Shows the user's registered cars in a single-page list loaded by a parameterless
 * "property.carcard.findMyCars" request. Tapping a row opens MyCarAddActivity with that car, and
 * the history button opens CarParkingCardHistoryActivity. A long press opens a DeletePopupWindow,
 * and confirming sends "property.carcard.deleteCar" for the plate number; its BaseReslutRes reply
 * triggers another findMyCars request. A CARINFOUPDATE broadcast also reloads the list through the
 * "HE" queue. Each bound car list posts "refresh_config_my_car_info" on EventBus, and an empty
 * result moves the LoadingManager view into the fragment's own frame layout.
 */
package com.mobile.community.fragment.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.mine.CarParkingCardHistoryActivity;
import com.mobile.community.activity.mine.MyCarAddActivity;
import com.mobile.community.adapter.MyCarAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.EditCarReq;
import com.mobile.community.bean.activity.MyCarInfo;
import com.mobile.community.bean.activity.MyCarInfoRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.DeletePopupWindow;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的车辆
 */
public class MyCarFragment extends BaseNewListViewFragment implements DeletePopupWindow.DeletePopupWindowListener<MyCarInfo> ,MyCarAdapter.OnHistoryClickListener {
    /**
     * Queue tag used only by the broadcast-driven reload, which keeps it apart from the default
     * queue used by the first load.
     */
    private static final String CUSTOM_QUEUE_TAG = "HE";
    
    private MyCarAdapter mMyCarAdapter = null;
    /**
     * Backing list handed to MyCarAdapter once, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced by a new list.
     */
    private List<MyCarInfo> mMyCarInfos = new ArrayList<MyCarInfo>();
    private FrameLayout mAdLayout; //广告条
    private FrameLayout mMyCarRootLayout;
    /**
     * Any broadcast with this action reaches dataUpdate while the fragment is alive and forces a
     * reload of the list.
     */
    public final static String CARINFOUPDATE = "car_info_update";

    public static MyCarFragment newInstance() {
        return new MyCarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the host activity here and unregistered in onDestroy, so
        // it listens for the whole fragment lifetime, not only while visible.
        IntentFilter filter = new IntentFilter(CARINFOUPDATE);  
        //注册广播接收器  
        getActivity().registerReceiver(dataUpdate, filter);
        // Paired with the unregister call in onDestroy; it is needed for onEvent(String) to
        // receive posts.
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.my_car_fragment;
        super.createView(inflater);
        setNeedHead(true);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header rows; subtracting the header count gives the index into
        // mMyCarInfos, e.g. position 3 with one header gives index 2.
        int pos = position - mListView.getHeaderViewsCount();
        MyCarInfo myCarInfo = mMyCarInfos.get(pos);
        // Passes the tapped car to the same screen the title bar's 添加 button opens without a car.
        MyCarAddActivity.start(getActivity(), myCarInfo);

    }

    /**
     * Called from initDataOnActivityCreated after setHeadView, so mListView and mContentView must
     * already exist; it also finds the frame that replaceLoadingView later fills.
     */
    private void setInitializeView() {
        mMyCarAdapter = new MyCarAdapter(getActivity(), mMyCarInfos);
        mListView.setAdapter(mMyCarAdapter);
        mMyCarAdapter.setOnHistoryClickListener(this);
        // The 16dp gap between cards is converted to pixels for the current screen density.
        mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 16));
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int pos = position - mListView.getHeaderViewsCount();
                MyCarInfo myCarInfo = mMyCarInfos.get(pos);
                showPopWindow(myCarInfo);
                // Returning true consumes the long press so the item click that opens the edit
                // screen does not also fire.
                return true;
            }
        }); 
        mAdLayout = (FrameLayout)mContentView.findViewById(R.id.ad_layout);
        mMyCarRootLayout = (FrameLayout)mContentView.findViewById(R.id.my_car_fragment_framelayout);
        setAdView(mAdLayout, "YSH_WODECHELIANG");
    }
    
    /**
     * Reload path for CARINFOUPDATE: it clears the current request UI, queues a fresh findMyCars
     * request under CUSTOM_QUEUE_TAG with pull-up/down loading, then starts that queue.
     */
    private BroadcastReceiver dataUpdate = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	if (CARINFOUPDATE.equals(intent.getAction())) {
        		clearAllRequestManagerUI();
        		addYJLGsonRequest2QueueByTag(setRequestData(), CUSTOM_QUEUE_TAG,LoadingUiType.PULLUPDOWN);
        		startQueueRequests(true, CUSTOM_QUEUE_TAG);
        	}  
        }  
    }; 
    
    @Override
    public void onDestroy() {
    	if (dataUpdate != null) {
			getActivity().unregisterReceiver(dataUpdate); 
		}
    	EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onCancelClick() {
        
    }

    @Override
    public boolean showSureDeleteDialog() {
        // The delete request is sent from onDialogDeleteClick, while onPopDeleteClick does
        // nothing, so removal always goes through the confirm dialog.
        return true;
    }
    
    /**
     * The popup sits at the bottom of mContentView and lightOff dims the screen;
     * onPopWindowDismiss calls lightOn, so the two stay paired.
     */
    private void showPopWindow(MyCarInfo myCarInfo) {  
        DeletePopupWindow morepop = new DeletePopupWindow(this.getActivity(), myCarInfo);  
        morepop.setmDeletePopupWindowListener(this);
        morepop.setAnimationStyle(android.R.style.Animation_InputMethod);  
        morepop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        lightOff();
     } 

    @Override
    public void onPopDeleteClick(MyCarInfo data) {
        
    }

    /**
     * Title bar setup: the right text 添加 opens MyCarAddActivity with no car attached, and back
     * finishes the host activity.
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.my_car);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightAgainText("添加");
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
                Intent addCarIntent = new Intent(getActivity(),MyCarAddActivity.class);
                getActivity().startActivity(addCarIntent);
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    /**
     * EventBus needs an onEvent method on a registered subscriber; this one receives posted
     * strings, including this fragment's own refresh post, and ignores them.
     */
    public void onEvent(String event) {
    }

    /**
     * A new request object is built on every call, because first load, refresh, the broadcast and
     * the delete reply each queue their own.
     */
    private YJLGsonRequest<MyCarInfoRes> setRequestData() {
        Map<String, Object> params = new HashMap<String, Object>();
        return new YJLGsonRequest<MyCarInfoRes>("property.carcard.findMyCars", params, MyCarInfoRes.class, this);
    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        setInitializeView();
        // Marks the list as fully loaded, since the whole car list arrives in one response and
        // getNextPageData is empty.
        setLoadOver(true);
    }
    
    @Override
    public void onBindData(Object data, Object adapterType, boolean isHeadOrBottomRequest) {
        if (data instanceof MyCarInfoRes) {
            List<MyCarInfo> datas = ((MyCarInfoRes) data).getInfos();
            
            if (!isHeadOrBottomRequest) {
                mMyCarInfos.clear();
            }
            
            if (datas != null && datas.size() > 0) {
            	mMyCarInfos.clear();
            	mMyCarInfos.addAll(datas);
            }
            mMyCarAdapter.notifyDataSetChanged();
            // 通知需要更新车辆的我的停车项
            EventBus.getDefault().post("refresh_config_my_car_info");
        } else if (data instanceof BaseReslutRes) {
            addRequst2RunningQueue(setRequestData());
        }
    }
    
    @Override
    public void onResponseSuccess(Object responseData, boolean isPullDownOrIsGetMoreData, Object type, Object flag) {
    	super.onResponseSuccess(responseData, isPullDownOrIsGetMoreData, type, flag);
    	
        if (!mFooterView.isLoading()) {
            if (showDataEmptyUI(responseData)) {
            	replaceLoadingView(mMyCarRootLayout);
            }
        }
    }
    
    /**
     * Moves the first LoadingManager found among mContentView's siblings into the given parent at
     * full size, then redraws that parent. It returns early if the content view is missing or not
     * attached.
     */
    private void replaceLoadingView(ViewGroup parent) {
    	if (mContentView == null) {
    		return;
    	}
    	if (mContentView.getParent() == null) {
    		return;
    	}
    	if (mContentView.getParent() instanceof ViewGroup) {
    		ViewGroup group = (ViewGroup) mContentView.getParent();
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
    		 // Stopping right after removeView keeps the loop from running on with a stale child
    		 // count and shifted indices.
    		 for (int i = 0, c = group.getChildCount(); i < c; i++) {
    			 View child = group.getChildAt(i);
    			 if (child == null) {
    				 continue;
    			 }
    			 if (child instanceof LoadingManager) {
    				 group.removeView(child);
    				 if (parent != null) {
						parent.addView(child, params);
					}
    				 break;
    			 }
    		 }
    		 //重新绘制
    		 if (parent != null) {
    			 parent.invalidate();
			}
    	}
    	
    }

    @Override
    public boolean showDataEmptyUI(Object obj) {
        
        // Only a car-list response with a null or empty list counts as empty; a delete result or
        // any other type returns false.
        if (obj instanceof MyCarInfoRes) {
            List<MyCarInfo> datas = ((MyCarInfoRes) obj).getInfos();

            if (CollectionUtils.isNullOrEmpty(datas)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Deletes by plate number and starts the "del" queue with dialog-style loading UI; the
     * BaseReslutRes reply is handled in onBindData.
     */
    private void setRequestEdit(String plateNo) {
        EditCarReq entity = initEditCarReq(plateNo);
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("property.carcard.deleteCar", entity, BaseReslutRes.class, this);
        addYJLGsonRequest2DefaultQueue(request);
        addYJLGsonRequest2QueueByTag(request, "del", LoadingUiType.DIALOG_EMPTYUI);
        startQueueRequests(true, "del");
    }
    
    private EditCarReq initEditCarReq(String plateNo) {
        EditCarReq entity = new EditCarReq();
        entity.setPlateNo(plateNo);
        return entity;
    }
    
    @Override
    public void onDialogDeleteClick(MyCarInfo data) {
        // The plate number is the only car field sent to the server to identify the car.
        setRequestEdit(data.getPlateNo());
    }

	@Override
	public void onPopWindowDismiss() {
		// Undoes the dimming that showPopWindow applied with lightOff.
		lightOn();
	}

    @Override
    public void onHistoryClick(MyCarInfo data) {
        CarParkingCardHistoryActivity.start(getActivity(), data);
    }

    @Override
    public void getNextPageData(String customQueueTag, LoadingUiType loadingType) {
        
    }

    @Override
    public void firstLoaindData(String customQueueTag, LoadingUiType loadingType) {
        // The first load uses the default queue, and later pull refreshes go through the tagged
        // queue passed to onRefreshData.
        addYJLGsonRequest2DefaultQueue(setRequestData());
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String customQueueTag, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(setRequestData(), customQueueTag, loadingType);
        startQueueRequests(true, customQueueTag);
    }
        
}
