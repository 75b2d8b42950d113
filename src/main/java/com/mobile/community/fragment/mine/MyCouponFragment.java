/*
 * Lists the user's coupons page by page from "base.coupons.getUserCoupons", filtered by the status
 * type passed in the arguments. Tapping a coupon whose statusEnum is "2" and that has a QR code
 * shows the code in a dialog. It also polls "Business.SurroundingService.findCouponById" every 3
 * seconds through a Handler. When a polled coupon with the same id comes back with status "3",
 * polling stops, the dialog closes and MyCouponVerifyResultActivity opens. Other taps go to
 * processClickAction. Polling state lives in lastCouponsId, isVerifySuccess and myThreadTask, and
 * a MyCouponVerifyResultFragmentEvent reloads the first page.
 */
package com.mobile.community.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.activity.mine.MyCouponVerifyResultActivity;
import com.mobile.community.adapter.MyCouponAdapter;
import com.mobile.community.bean.activity.CouponInfo;
import com.mobile.community.bean.activity.CouponInfoRes;
import com.mobile.community.bean.activity.MyCoupons;
import com.mobile.community.event.MyCouponVerifyResultFragmentEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.QRCodeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券
 */
public class MyCouponFragment extends BaseNewListViewFragment {
    public final static String TYPE_EXTRA = "type";
    /**
     * These values are sent as statusEnum; the click and poll code compare a coupon's statusEnum
     * with the strings "2" and "3", which match UNUSE_TYPE and USE_TYPE.
     */
    public final static int UNUSE_TYPE = 2;
    public final static int USE_TYPE = 3;
    /**
     * ALL_TYPE is the default when the argument is missing, and it sends no statusEnum filter at
     * all.
     */
    public final static int ALL_TYPE = 4;
    
    private MyCouponAdapter mMyCouponAdapter = null;
    private List<CouponInfo> mCouponInfos = new ArrayList<CouponInfo>();
    private int type = ALL_TYPE;
    private Dialog qrCodeDialog;
    /**
     * Id of the coupon whose QR code is shown; polling only continues while it is non-zero.
     */
    private int lastCouponsId;
    private MyThreadTask myThreadTask;
    /**
     * Set true when the poll sees the coupon used or when the fragment is destroyed, and checked
     * by MyThreadTask so it stops rescheduling.
     */
    private boolean isVerifySuccess = false;
    
    private Handler myHandle = new Handler();

    public MyCouponFragment() {
    }

    /**
     * The type travels in the fragment arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static MyCouponFragment newInstance(int type) {
        MyCouponFragment fragment = new MyCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_EXTRA, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // Reads the type from the fragment arguments, not from the passed intent; a missing value
        // falls back to ALL_TYPE.
        type = getArguments().getInt(TYPE_EXTRA, ALL_TYPE);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.my_coupon_fragment;
        super.createView(inflater);
        setNeedHead(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Subtracts list header rows to index mCouponInfos, e.g. position 2 with one header gives
        // index 1.
        int pos = position - mListView.getHeaderViewsCount();
        CouponInfo data = mCouponInfos.get(pos);
        
        //状态为2且有二维码时弹出二维码，并轮询核销结果
        if (!"2".equals(data.getStatusEnum()) || TextUtils.isEmpty(data.getQrCode())) {
            processClickAction(data.change2ConfigFunction());
        } else {
            showQrcodeDialog(data.getQrCode());
            // An id of 0 shows the QR code without polling. Otherwise any pending poll is removed
            // before posting, so tapping a second coupon never runs two poll loops; post runs the
            // first check at once.
            lastCouponsId = data.getId();
            if (lastCouponsId != 0) {
                isVerifySuccess = false;
                if (null == myThreadTask) {
                    myThreadTask = new MyThreadTask();
                } else {
                    myHandle.removeCallbacks(myThreadTask);
                }
                myHandle.post(myThreadTask);
            }
        }
    }
    
    
    private YJLGsonRequest<MyCoupons> getCouponInfoByIdReq(int couponsId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("couponsId", couponsId);
        YJLGsonRequest<MyCoupons> request = new YJLGsonRequest<MyCoupons>("Business.SurroundingService.findCouponById", params, MyCoupons.class, this);
        request.setParserKey("data");
        return request;
    }
    
    /**
     * Each pass queues a silent findCouponById request for lastCouponsId, starts the queue and
     * schedules itself again 3000 ms later. The loop ends once isVerifySuccess is true or the id
     * is 0, or when removeCallbacks cancels the pending pass.
     */
    private class MyThreadTask implements Runnable {
        @Override
        public void run() {
            if (!isVerifySuccess && lastCouponsId != 0) {
                addYJLGsonRequest2QueueByTag(getCouponInfoByIdReq(lastCouponsId), "default", LoadingUiType.SILENCE);
                startDefaultQueueRequests(false);
                myHandle.postDelayed(myThreadTask, 3000);
            }
        }
    }
    
    /**
     * 显示二维码对话框
     */
    private void showQrcodeDialog(String qrcode) {
        // Each call creates a new Dialog and overwrites qrCodeDialog, so the poll can dismiss only
        // the latest one.
        qrCodeDialog = new Dialog(getActivity(), R.style.dialog);
        // The dialog takes 62% of the screen width and the QR image 60%; on a 1080-pixel-wide
        // screen that gives 669 and 648 pixels, since the casts truncate 669.6 and 648.0.
        int maxW = (int) (0.62 * Resources.getSystem().getDisplayMetrics().widthPixels);
        //二维码的大小
        int qrcodeWidth = (int) (0.60 * Resources.getSystem().getDisplayMetrics().widthPixels);
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.width = maxW;
        windowParams.alpha = 1.0f;
        windowParams.dimAmount = 0.6f;
        View view = View.inflate(getActivity(), R.layout.mycounpon_qrcode_dialog, null);
        qrCodeDialog.setContentView(view, windowParams);
        ImageView codeImg = (ImageView) qrCodeDialog.findViewById(R.id.qrcode_counpon_image);
        ViewGroup.LayoutParams params = codeImg.getLayoutParams();
        params.width = qrcodeWidth;
        params.height = qrcodeWidth;
        codeImg.setLayoutParams(params);
        
        // The bitmap is generated at the same square pixel size the ImageView was just given.
        Bitmap bitmap = QRCodeUtils.generateQRCode(qrcode, qrcodeWidth, qrcodeWidth);
        codeImg.setImageBitmap(bitmap);
        qrCodeDialog.show();
    }
    
    /**
     * Page numbers start at 1, and both paging values are sent as strings.
     */
    private YJLGsonRequest<CouponInfoRes> setRequestData(int pageNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        if (type != ALL_TYPE) {
            params.put("statusEnum", String.valueOf(type));
        }
        return new YJLGsonRequest<CouponInfoRes>("base.coupons.getUserCoupons", params,
                CouponInfoRes.class, this);
    }

    @Override
    public void getNextPageData(String customQueueTag, LoadingUiType loadingType) {
        // The next page comes from the rows already shown: if PAGE_SIZE were 10, 20 rows give 20 /
        // 10 + 1 = 3. A partial 25 rows would also give page 3 through integer division.
        addYJLGsonRequest2QueueByTag(setRequestData(mMyCouponAdapter.getCount() / PAGE_SIZE + 1),
                customQueueTag, loadingType);
        startQueueRequests(false, customQueueTag);
    }
    
    @Override
    public void initDataOnActivityCreated() {
        mMyCouponAdapter = new MyCouponAdapter(getActivity(), mCouponInfos);
        mListView.setAdapter(mMyCouponAdapter);
        // Sets 5dp gaps between coupons; this fragment registers itself as the click listener,
        // which leads to the onItemClick above.
        mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 5));
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void firstLoaindData(String customQueueTag, LoadingUiType loadingType) {
        addYJLGsonRequest2DefaultQueue(setRequestData(1));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String customQueueTag, LoadingUiType loadingType) {
        // Clears the load-over flag so paging can resume after a refresh that had reached the end.
        setLoadOver(false);
        addYJLGsonRequest2QueueByTag(setRequestData(1), customQueueTag, loadingType);
        startQueueRequests(true, customQueueTag);
    }
    
    @Override
    public void onBindData(Object data, Object adapterType, boolean isHeadOrBottomRequest) {
        if (data instanceof CouponInfoRes) {
            List<CouponInfo> datas = ((CouponInfoRes) data).getInfos();
            
            if (isTopRefreshing()) {
                mCouponInfos.clear();
            }
            if (datas != null) {
                if (!isHeadOrBottomRequest) {
                    mCouponInfos.clear();
                }
                if (datas.size() > 0) {
                    mCouponInfos.addAll(datas);
                }
                if (datas.size() < PAGE_SIZE) {
                    setLoadOver(true);
                } else {
                    setLoadOver(false);
                }
            }
            mMyCouponAdapter.notifyDataSetChanged();

        } else if (data instanceof MyCoupons) {
            CouponInfo coupons = ((MyCoupons) data).getCoupons();
            if (coupons == null) {
                return;
            }
            // 如果优惠券状态是已使用
            if ("3".equals(coupons.getStatusEnum())) {
                // Drops a reply for a coupon other than the one now shown, e.g. a poll queued
                // before the user tapped a different coupon.
                if (lastCouponsId != coupons.getId()) {
                    return;
                }
                //把轮询检测的状态改为成功
                isVerifySuccess = true;
                // Setting the flag and removing callbacks together also stops a pass that was
                // already posted from polling again.
                myHandle.removeCallbacks(myThreadTask);
                if (qrCodeDialog != null) {
                    qrCodeDialog.dismiss();
                }
                MyCouponVerifyResultActivity.start(getActivity(), coupons);
            }
        }
    }

    /**
     * A null or empty coupon list counts as empty; poll replies and other types return false.
     */
    @Override
    public boolean showDataEmptyUI(Object obj) {
        
        if (obj instanceof CouponInfoRes) {
            List<CouponInfo> datas = ((CouponInfoRes) obj).getInfos();
            
            if (datas == null) {
                return true;
            } else if (datas.size() == 0) {
                return true;
            }
        }
        
        return false;
    }
    
    //刷新优惠券列表
    public void onEventMainThread(MyCouponVerifyResultFragmentEvent event){
        setLoadOver(false);
        addYJLGsonRequest2DefaultQueue(setRequestData(1));
        startDefaultQueueRequests(true);
    }
    
    @Override
    public void onDestroy() {
        // The flag and removeCallbacks stop polling after destroy, and nulling the task makes a
        // later tap create a fresh one.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != myThreadTask) {
            isVerifySuccess = true;
            myHandle.removeCallbacks(myThreadTask);
            myThreadTask = null;
        }
    }
}
