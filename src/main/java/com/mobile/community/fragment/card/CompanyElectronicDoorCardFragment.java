/*
 * Shows a dialog-sized door-card screen that opens Bluetooth door controllers for the company keys
 * the user holds. Launch extras pick the open mode and whether visitor authorisation is offered.
 * The permission, location and Bluetooth checks lead to loadCardData, which draws any cached key
 * list at once and then requests a fresh one. Each scan callback applies the chosen mode once per
 * scan cycle and, while sensing is on, tries an automatic open; shaking and the button try manual
 * opens. onOpenDoorResult picks the strongest permitted device, checks its signal threshold and
 * expiry, then calls openDoor, and the open result is shown, logged and closes the screen on
 * success.
 */
package com.mobile.community.fragment.card;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.easypermission.AppSettingsDialog;
import com.jalvono.easypermission.EasyPermissions;
import com.jalvono.library.BaseApplication;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.card.BleVisitorAuthActivity;
import com.mobile.community.activity.card.CompanyDoorCardElectronicKeyActivity;
import com.mobile.community.activity.card.DoorCardOverDueActivity;
import com.mobile.community.activity.card.ElectronicDoorCardActivity;
import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.bean.card.CompanyDoorCardRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.bleopendoor.BleSDKType;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BluetoothUtils;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.GsonTools;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ShakeHelper;
import com.mobile.community.utils.ShortCutUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.utils.yingshi.VibrationUtils;
import com.mobile.community.widgets.ScreenUtils;

import java.util.List;

/**
 * Most state used here (operateType, isSensors, hasScanComplete, doorOpening, offLine, powerList,
 * mPermitedList) comes from the base class. The handlerOn... methods override hooks declared
 * there.
 */
public class CompanyElectronicDoorCardFragment extends BaseCompanyOpenDoorFragment implements View.OnClickListener{
    private final static String TAG="CompanyElectronicDoorCardFragment";
    private ImageView ivElectronicDoorCard;
    private ImageView ivHoldMobilePhone,ivRockMobile;
    private View ivArrowRight,llOperateDoor;
    private ImageView ivRotationMobilePhone;
    private Button btKeyToOpenDoor;
    private TextView tvOperateState,tvRock;
    private TextView tvElectronicKey,tvDoorCardTips,tvGuestAuth;
    private TextView tvDoorStateTips;
    private ObjectAnimator rotationAnim;
    private AnimatorSet animSet;
    private AnimationDrawable animationDrawable;
    /**
     * True only when the visitor-auth extra parses to exactly 1 after trimming; a missing or
     * non-numeric value leaves it false.
     */
    private boolean displayVisitorAuth;
    /**
     * Raw launch extra handed to the visitor auth screen; "10" is sent in its place when it is
     * empty or missing.
     */
    private String mAuthTime;
    private ImageButton btnHelp;
    private FrameLayout mAdLayout;
    /**
     * Built on first use by generateShortCutTips and reused on later calls.
     */
    private Dialog shortCutDialog;

    /**
     * mKeyCount is how many keys the latest scan reported and totalKeyCount is the size of the
     * loaded power list; together they form the "n/total" key-pack label.
     */
    private int mKeyCount,totalKeyCount;
    public static CompanyElectronicDoorCardFragment newInstance(){
        return new CompanyElectronicDoorCardFragment();
    }

    /**
     * Only reacts until card data has been loaded once. Turning Bluetooth on loads the cards and
     * turning it off shows a tip. Registered in initContentViews and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // hasLoadDate is set by loadCardData, so later Bluetooth toggles neither reload the
            // data nor overwrite the screen.
            if (hasLoadDate){
                return;
            }
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default of 0 matches neither checked state, so a broadcast without the extra
                // does nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                 if (state == BluetoothAdapter.STATE_ON) {
                    loadCardData();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                     bleNotAvailableTips();
                }
            }
        }
    };
    /**
     * Reads the open mode from the intent and stores it, so a later launch without the extra
     * reuses it. For example "3" becomes mode 3 and is saved. "abc" or a missing extra falls back
     * to the saved value, or to 7 when nothing was saved.
     */
    @Override
    protected void initIntentParam(Intent bundle) {
        String operateType=IntentExtraUtils.getString(bundle,"operate_way");
        if (!TextUtils.isEmpty(operateType)){
            try{
                int type= Integer.parseInt(operateType.trim());
                this.operateType=type;
                PreferencesUtils.putInt(getActivity(),"company_open_door_operate_way",type);
            }catch (Exception e){
                this.operateType=PreferencesUtils.getInt(getActivity(),"company_open_door_operate_way",7);
            }
        }else{
            this.operateType=PreferencesUtils.getInt(getActivity(),"company_open_door_operate_way",7);
        }

        String auth=IntentExtraUtils.getString(bundle,"displey_ble_visitor_auth");
        mAuthTime=IntentExtraUtils.getString(bundle,"auth_times");
        if (!TextUtils.isEmpty(auth)){
            try {
                int authNum=Integer.parseInt(auth.trim());
                displayVisitorAuth=authNum==1;
            }catch (Exception e){
                displayVisitorAuth=false;
            }
        }else{
            displayVisitorAuth=false;
        }

    }

    @Override
    protected int getContentLayoutId() {
        return  R.layout.fragment_electronic_door_card;
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    /**
     * The receiver is registered before either early return, so the unconditional unregister in
     * onDestroy always has a matching registration. When authorisation is still pending, the root
     * is hidden and initView never runs, so the view fields stay null. dealCardInfoData and the
     * tip methods check those fields for null before use.
     */
    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        setWindowAttr();
        getActivity().registerReceiver(mReceiver, makeFilter());
        if (isNeedAuth && !finihedAuth()) {
            getView(R.id.rl_root).setVisibility(View.INVISIBLE);
            return;
        }
        initView();
        // A device without Bluetooth support gets a toast and the host activity closes before any
        // permission or scan work starts.
        if (!BluetoothUtils.isSupportBlue()){
            toast("您的手机不支持手机开门");
            getActivity().finish();
            return;
        }
        // Starts the permission, location and Bluetooth checks that end in loadCardData.
        useBluetoothLocationPerm();
        // MyThreadTaskObject is only started while a network connection is present.
        if (NetworkUtils.isNetworkConnected(getActivity())){
            new MyThreadTaskObject(this,null,false).start();
        }
    }

    /**
     * The scan listener is attached only while the fragment is resumed; onPause detaches it and
     * stops scanning.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG,"onResume()...");
        addScanListener(scanListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG,"onPause()...");
        removeScanListener(scanListener);
        stopScanWhenConnect();
    }

    /**
     * On API levels above 22, location must be enabled before Bluetooth is checked. Each missing
     * setting opens a dialog whose outcome returns through onActivityResult, with request code 3
     * for location and 1 for Bluetooth.
     */
    private void operationWhenHasLocationPerm(){
        if (Build.VERSION.SDK_INT > 22){
            if (!BluetoothUtils.isLocationEnable(getActivity())){
                startLocationDialog();
                return;
            }
        }
        if (BluetoothUtils.isBluetoothEnable()){
            loadCardData();
            return;
        }
        startBluetoothDialog();
    }

    /**
     * A cached response for the current uid is drawn at once when its result code is 200, and
     * offLine is then set. As a result the network request runs with the silent loading type and
     * its response only refreshes the cache (see onResponseSuccess). Example: cache present with
     * code 200 → keys shown, offLine true → SILENCE loading, response not redrawn.
     */
    private void loadCardData() {
        hasLoadDate=true;
        String infoCache= PreferencesUtils.getString(getActivity(),"companyCardInfo"+CommunityApplication.getUid());
        if (StringUtils.areNotEmpty(infoCache)){
            CompanyDoorCardRes res=GsonTools.changeGsonToBean(infoCache, CompanyDoorCardRes.class);
            if (res!=null && res.getResult_code()==200){
                dealCardInfoData(res);
                offLine=true;
            }
        }
        loadCardInfoData(offLine);
    }

    /**
     * Sizes the host window to 95% of the screen width and a fixed resource height, and lets a
     * touch outside it finish the activity.
     */
    private void setWindowAttr(){
        Window window=getActivity().getWindow();
        WindowManager.LayoutParams lp= window.getAttributes();
        lp.height=getResources().getDimensionPixelSize(R.dimen.car_card_height);
        lp.width=(int)(ScreenUtils.getScreenW(getActivity())*0.95);
        window.setAttributes(lp);
        getActivity().setFinishOnTouchOutside(true);
    }

    private void initView(){
        ivHoldMobilePhone=(ImageView)getView(R.id.iv_hold_mobile_phone);
        ivElectronicDoorCard=(ImageView)getView(R.id.iv_electronic_door_card);
        ivRotationMobilePhone=(ImageView)getView(R.id.iv_rotation_mobile_phone);

        tvElectronicKey=(TextView)getView(R.id.tv_electronic_key);
        tvElectronicKey.setOnClickListener(this);
        btKeyToOpenDoor=(Button)getView(R.id.bt_click_to_open_door);
        btKeyToOpenDoor.setOnClickListener(this);
        tvOperateState=(TextView)getView(R.id.tv_operate_state);
        ivRockMobile=(ImageView)getView(R.id.iv_rock_mobile);
        getView(R.id.ll_change_mode).setOnClickListener(this);

        tvRock=(TextView)getView(R.id.tv_rock);
        tvDoorStateTips=(TextView)getView(R.id.tv_electronic_door_state_tips);

        ivArrowRight=getView(R.id.iv_arrow_right);
        llOperateDoor=getView(R.id.ll_operate_door);
        tvDoorCardTips=(TextView)getView(R.id.tv_door_card_tips);
        tvGuestAuth=(TextView)getView(R.id.tv_guest_auth);
        tvGuestAuth.setOnClickListener(this);
        // Shown only when the launch extra allowed it; dealCardInfoData hides it again when any
        // key is expired or disabled.
        if (displayVisitorAuth){
            tvGuestAuth.setVisibility(View.VISIBLE);
        }
        btnHelp = (ImageButton) getView(R.id.btn_help);
        btnHelp.setOnClickListener(this);
        loadAd();
    }

    /**
     * When setAdView reports that an ad was placed, the background changes and the window is
     * resized to the taller car_card_height2. This replaces the height set earlier by
     * setWindowAttr.
     */
    private void loadAd() {
        mAdLayout = (FrameLayout) mContentView.findViewById(R.id.ad_layout);
        String adHead="YSH_2_ELEC_DOOR_CARD";
        if (setAdView(mAdLayout,adHead, YjlImageLoaderOption.createRoundDisplayImageOptions(DisplayUtil.dip2px(3),12),null)){
            getView(R.id.root_layout).setBackgroundResource(R.drawable.white_rect_radiu);//只有有活动的时候才修改背景
            Window window=getActivity().getWindow();
            WindowManager.LayoutParams lp= window.getAttributes();
            lp.height=getResources().getDimensionPixelSize(R.dimen.car_card_height2);
            lp.width=(int)(ScreenUtils.getScreenW(getActivity())*0.95);
            window.setAttributes(lp);
            getActivity().setFinishOnTouchOutside(true);
        };
    }

    /**
     * Built lazily on first use and reused afterwards. It moves the phone image up to 20dp right
     * and 20dp up over 1500ms, and both axes repeat forever.
     */
    private void initTranslationAnimation(){
        int dis= DisplayUtil.dip2px(mActivity,20);
        ObjectAnimator translationX =ObjectAnimator.ofFloat(ivHoldMobilePhone,"translationX",0,dis);
        ObjectAnimator translationY =ObjectAnimator.ofFloat(ivHoldMobilePhone,"translationY",0,-dis);
        translationX.setRepeatCount(ObjectAnimator.INFINITE);
        translationY.setRepeatCount(ObjectAnimator.INFINITE);

        animSet =new AnimatorSet();
        animSet.setDuration(1500);
        animSet.playTogether(translationX,translationY);
    }

    /**
     * Built lazily and reused; it swings the phone image between 0 and 18 degrees every 250ms,
     * reversing direction on each repeat, without end.
     */
    private void initRotationAnimation(){
        rotationAnim =ObjectAnimator.ofFloat(ivRotationMobilePhone,"rotation",0,18);
        rotationAnim.setDuration(250);
        rotationAnim.setRepeatMode(ObjectAnimator.REVERSE);
        rotationAnim.setRepeatCount(ObjectAnimator.INFINITE);

    }


    /**
     * A key-list response is drawn only when no cached copy was shown; either way it is written
     * back to the per-uid cache for the next launch. A successful batch-log upload deletes the
     * saved log files under saveLogPath.
     */
    @Override
    public void onResponseSuccess(Object jsonObject, boolean pullToRefresh, Object cachedResponse, Object requestTag) {
        if (jsonObject instanceof CompanyDoorCardRes){
            CompanyDoorCardRes res=(CompanyDoorCardRes)jsonObject;
            boolean isNotFromsCache=!offLine;
            if (isNotFromsCache){
                dealCardInfoData(res);

            }
            try{
                if (getActivity()!=null){
                    PreferencesUtils.putString(getActivity(),"companyCardInfo"+CommunityApplication.getUid(), GsonTools.toJson(res));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (String.valueOf(requestTag).contains("record_batch_open_door_log")){
            try{
                boolean success=FileUtils.deleteFilesInDir(saveLogPath);
                LogUtils.d("deleteFile="+saveLogPath+"，success="+success);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Tags are matched by substring, so "record_batch_open_door_log" does not match
     * "record_open_door_log" here; only single-log failures pass the pending doorCardOpenLog to
     * MyThreadTaskObject with the flag true.
     */
    @Override
    public void onResponseCodeFailure(int errorCode, String message, String detailMessage, Object cachedResponse, Object requestTag) {
        if (String.valueOf(requestTag).contains("record_open_door_log")){
            if (doorCardOpenLog!=null){
                new MyThreadTaskObject(this,doorCardOpenLog,true).start();
            }
        }
    }

    /**
     * Same handling as onResponseCodeFailure, for network-level failures.
     */
    @Override
    public void onResponseFailure(VolleyError volleyError, Object cachedResponse, Object requestTag) {
        if (String.valueOf(requestTag).contains("record_open_door_log")){
            if (doorCardOpenLog!=null){
                new MyThreadTaskObject(this,doorCardOpenLog,true).start();
            }
        }
    }

    @Override
    public void onResponseFunctionPoint(ConfigFunction configFunction, Object functionPointTag, Object cachedResponse) {
        super.onResponseFunctionPoint(configFunction, functionPointTag, cachedResponse);
        LogUtils.e("onResponseFunctionPoint "+configFunction.toString());
    }

    /**
     * Skips work if the host activity is finishing. With code 200 and a non-empty list, keys are
     * scanned for warnings. An expired key sets flag 0 and stops the loop, and a disabled key
     * (status 0) sets flag 1. Example: [disabled, expired] → 1 then 0 → expired tip; [expired,
     * disabled] → 0 at once. Any other result shows the server message.
     */
    private void dealCardInfoData(CompanyDoorCardRes res){
        if (getActivity()!=null && getActivity().isFinishing()){
            return;
        }
        int result_code=res.getResult_code();
        if (displayVisitorAuth && tvGuestAuth!=null){
            tvGuestAuth.setVisibility(View.VISIBLE);
        }
        if (result_code==200 && !CollectionUtils.isNullOrEmpty(res.getPowerListInfo())){
            powerList=res.getPowerListInfo();
            // The list is handed to the base class before scanning, which presumably matches scan
            // results against it.
            setDoorCardPowerList(powerList);
            long times= System.currentTimeMillis();
            int flag=-1;
            for (CompanyDoorCardPower power:powerList){
                if (times>power.getExpiryEndTime()){
                    flag=0;
                    break;
                }
                if (power.getStatus()==0){
                    flag=1;
                }
            }
            // Either warning replaces the visitor-auth entry with a tip; when no key is expired or
            // disabled (flag -1), both views are left as they are.
            if (tvDoorCardTips!=null && tvGuestAuth!=null){
                if (flag==0){
                    tvDoorCardTips.setText("您有钥匙已过期，为避免影响正常使用，请前往管理处续期");
                    tvDoorCardTips.setVisibility(View.VISIBLE);
                    tvGuestAuth.setVisibility(View.GONE);
                }else if (flag==1){
                    tvDoorCardTips.setText("您有钥匙已被禁用，为避免影响正常使用，请前往管理处处理");
                    tvDoorCardTips.setVisibility(View.VISIBLE);
                    tvGuestAuth.setVisibility(View.GONE);
                }

            }
            totalKeyCount=powerList.size();
            if (ivElectronicDoorCard!=null){
                // The cast requires the card image's background to be an AnimationDrawable;
                // showScan starts it.
                animationDrawable=(AnimationDrawable) ivElectronicDoorCard.getBackground();
            }

            // showScan resets the screen and hasScanComplete before scanning, so the first scan
            // callback applies the open mode again.
            showScan();
            startScan();
        }else {
            if (tvDoorStateTips!=null){
                tvDoorStateTips.setVisibility(View.VISIBLE);
                tvDoorStateTips.setText(res.getResult_Msg());
            }
        }
    }

    /**
     * Queues the key-list query on the "default" tag and parses the payload under "data". A
     * visible loading toast is used only when nothing was drawn from cache.
     */
    private void loadCardInfoData(boolean offLine){
        YJLGsonRequest request=new YJLGsonRequest<CompanyDoorCardRes>("property.mansionGuard.queryUserPowerListInfoByMobile",
                CompanyDoorCardRes.class,this);
        request.setParserKey("data");
        BaseNewFragment.LoadingUiType loadingType= BaseNewFragment.LoadingUiType.SILENCE;
        if (!offLine) {
            loadingType= BaseNewFragment.LoadingUiType.BACKGROUNDTOAST;
        }
        addYJLGsonRequest2QueueByTag(request, "default",loadingType);
        startDefaultQueueRequests(!offLine);
    }

    /**
     * The key-pack entry opens the key activity with request code 2 only when keys are loaded,
     * then finishes this screen. Mode switching only changes the UI for modes 5 and 7. isSensors
     * still flips and is saved for every mode, as 0 for sensing and 1 for shake, which
     * chooseOpenDoorType reads back.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.tv_electronic_key){//钥匙卡界面
            if (!CollectionUtils.isNullOrEmpty(powerList)){
                isNeedDestoryResource=false;
                CompanyDoorCardElectronicKeyActivity.startForResult(getActivity(),powerList,2);
                getActivity().finish();
            }
        }else if (id==R.id.ll_change_mode){//切换开门方式
            // sensorsOrRock gets the new value before isSensors is flipped below; in mode 7 the
            // current value decides which combination replaces it.
            if (operateType==5){
                sensorsOrRock(!isSensors);
            }else if (operateType==7){
                if (isSensors){
                    rockAndClick();
                }else{
                    sensorsAndClick();
                }
            }
            isSensors=!isSensors;
            PreferencesUtils.putInt(getActivity(),"companyChangeMode"+CommunityApplication.getUid(),isSensors?0:1);
        }else if (id==R.id.bt_click_to_open_door){//点击开门
            // Log type 2 marks a button open; shake uses 1 and sensing uses 3.
            openDoorLogType=2;
            onOpenDoorResult(false);
        }else if (id==R.id.tv_guest_auth){
            BleVisitorAuthActivity.start(getActivity(),TextUtils.isEmpty(mAuthTime)?"10":mAuthTime);
            getActivity().finish();
        }else if (id==R.id.btn_help){
            String url= StringUtils.getH5UrlHead(getActivity())+getString(R.string.electronic_door_help_url);
            WebViewActivity.start(getActivity(), url, "");
        }
    }

    /**
     * isContiniOpen is true for automatic attempts from scan callbacks, whose problems go to the
     * status text, and false for manual ones, which use toasts. The permitted device with the
     * largest RSSI is chosen. Example: [-90, -70, -85] → index 1. Nothing happens when Bluetooth
     * is off, the permitted list is empty, or doorOpening is already set.
     */
    private void onOpenDoorResult(boolean isContiniOpen){
        if (!BluetoothUtils.isBluetoothEnable()){
            if (isContiniOpen){
                tvOperateState.setText("蓝牙已关闭，请打开蓝牙再试");
            }else{
                toast("蓝牙已关闭，请打开蓝牙再试");
            }
            return;
        }
        // Refreshes mPermitedList for the current SDK type; the size check below depends on this
        // call coming first.
        getPermitedList(mBleSDKType);

        if (mPermitedList.size()==0){
            return;
        }
        if (!doorOpening){
            int rssi=mPermitedList.get(0).getRssi();
            int index=0;
            for (int i=1;i<mPermitedList.size();i++){
                if (rssi<mPermitedList.get(i).getRssi()){
                    rssi=mPermitedList.get(i).getRssi();
                    index=i;
                }
            }
            // The start time is taken here and used again below to compare against the key's
            // expiry.
            beginOpenDoorTime=System.currentTimeMillis();
            mCurrentOpenDoorCard=mPermitedList.get(index);
            int type=mCurrentOpenDoorCard.getDoorType();
            // Automatic limits: door type 1 needs at least -65, type 2 at least -110, and other
            // types at least -80. A reading below the limit only updates the status text.
            if (isContiniOpen){
                openDoorLogType=3;
                switch (type){
                    case 1:
                        if (mPermitedList.get(index).getRssi()<this.getFireSensorLimit(mCurrentOpenDoorCard)){
                            tvOperateState.setText("距离太远，请靠近蓝牙门禁");
                            return;
                        }
                        break;
                    case 2:
                        if (mPermitedList.get(index).getRssi()<this.getLongDistanceLimit(mCurrentOpenDoorCard)){
                            tvOperateState.setText("距离太远，请靠近蓝牙门禁");
                            return;
                        }
                        break;
                    default:
                        if (mPermitedList.get(index).getRssi()<this.getSensorLimit(mCurrentOpenDoorCard)){
                            tvOperateState.setText("距离太远，请靠近蓝牙门禁");
                            return;
                        }
                        break;
                }
            }else {
                // Manual limits: door type 1 is always refused, type 2 needs at least -110, and
                // other types need getClickRockLimit (-85 or -90).
                switch (type){
                    case 1:
                        toast("消防门禁只支持感应方式开门");
                        return;
                    case 2:
                        if (mPermitedList.get(index).getRssi()<this.getLongDistanceLimit(mCurrentOpenDoorCard)){
                            toast("摇一摇和点击开门的有效距离为6米");
                            return;
                        }
                        break;
                    default:
                        if (mPermitedList.get(index).getRssi()<this.getClickRockLimit(mCurrentOpenDoorCard)){
                            toast("摇一摇和点击开门的有效距离为3米");
                            return;
                        }
                        break;
                }
            }

            // Expiry is checked only after the distance check passes, so an expired key that is
            // too far away only shows the distance message.
            if (beginOpenDoorTime>mCurrentOpenDoorCard.getExpiryEndTime()) {
                String tips="您的"+mCurrentOpenDoorCard.getEquipmentName()+"钥匙已过期，无法正常使用！请前往管理处续期";
                DoorCardOverDueActivity.start(getActivity(),tips);
                getActivity().finish();
                return;
            }
            try{
                tvOperateState.setText("正在开门...");
                openDoor(mCurrentOpenDoorCard);
            }catch (Exception e){
                doorOpening=false;
                e.printStackTrace();
            }

        }
    }

    /**
     * Threshold for automatic opening of ordinary doors: -80 for every supplier.
     */
    private int getSensorLimit(CompanyDoorCardPower mCurrentOpenDoorCard){
        int limit;
        String supplier=mCurrentOpenDoorCard.getEquipmentSupplier();
        if ("itg".equals(supplier)){
            limit=-80;
        }else if ("lpt".equals(supplier)){
            limit=-80;
        }else{
            limit=-80;
        }
        return  limit;
    }

    /**
     * Threshold for automatic opening of type-1 doors: -65 for every supplier, which requires a
     * stronger signal than -80.
     */
    private int getFireSensorLimit(CompanyDoorCardPower mCurrentOpenDoorCard){
        int limit;
        String supplier=mCurrentOpenDoorCard.getEquipmentSupplier();
        if ("itg".equals(supplier)){
            limit=-65;
        }else if ("lpt".equals(supplier)){
            limit=-65;
        }else{
            limit=-65;
        }
        return  limit;
    }

    /**
     * Manual threshold for ordinary doors: -85 for supplier "itg" or "lpt", and -90 for any other
     * supplier.
     */
    private int getClickRockLimit(CompanyDoorCardPower mCurrentOpenDoorCard){
        int limit;
        String supplier=mCurrentOpenDoorCard.getEquipmentSupplier();
        if ("itg".equals(supplier)){
            limit=-85;
        }else if ("lpt".equals(supplier)){
            limit=-85;
        }else{
            limit=-90;
        }
        return  limit;
    }

    /**
     * Type-2 door threshold for both automatic and manual attempts: -110 for every supplier.
     */
    private int getLongDistanceLimit(CompanyDoorCardPower mCurrentOpenDoorCard){
        int limit;
        String supplier=mCurrentOpenDoorCard.getEquipmentSupplier();
        if ("itg".equals(supplier)){
            limit=-110;
        }else if ("lpt".equals(supplier)){
            limit=-110;
        }else{
            limit=-110;
        }
        return  limit;
    }

    /**
     * Runs its body once per scan cycle; showScan clears hasScanComplete so the next cycle applies
     * it again. Modes: 1 sensing, 2 button, 3 sensing+button, 4 shake, 5 sensing or shake, 6
     * shake+button, 7 sensing+button or shake+button, and any other value button. The shake guide
     * appears only for the switchable modes 5 and 7.
     */
    private void chooseOpenDoorType(){
        if (!hasScanComplete){
            if (operateType==5 || operateType==7){
                ivRockMobile.setVisibility(View.VISIBLE);
                tvRock.setVisibility(View.VISIBLE);
            }
            switch (operateType){
                case 1:
                    isSensors=true;
                    sensorsOrRock(true);
                    break;
                case 2:
                    clickOpen();
                    break;
                case 3:
                    isSensors=true;
                    sensorsAndClick();
                    break;
                case 4:
                    sensorsOrRock(false);
                    break;
                case 5:
                    if (getActivity()!=null){
                        // A saved value other than 1, including the -1 default when nothing is
                        // saved, means sensing.
                        isSensors=PreferencesUtils.getInt(getActivity(),"companyChangeMode"+CommunityApplication.getUid(),-1)!=1;
                        sensorsOrRock(isSensors);
                    }

                    break;
                case 6:
                    rockAndClick();
                    break;
                case 7:
                    if (getActivity()!=null){
                        isSensors=PreferencesUtils.getInt(getActivity(),"companyChangeMode"+CommunityApplication.getUid(),-1)!=1;
                        if (isSensors){
                            sensorsAndClick();
                        }else{
                            rockAndClick();
                        }
                    }
                    break;
                default:
                    clickOpen();
                    break;
            }
            hasScanComplete=true;
        }

    }

    /**
     * Returns the screen to its "connecting" state before each scan. It hides every mode-specific
     * control, resets the key label to 0/total, starts the card frame animation and ends both
     * phone animations.
     */
    private void showScan(){
        if (getActivity()==null || getActivity().isFinishing() || llOperateDoor==null){
            return;
        }
        hasScanComplete=false;
        llOperateDoor.setVisibility(View.VISIBLE);
        tvOperateState.setVisibility(View.VISIBLE);
        tvElectronicKey.setVisibility(View.VISIBLE);
        ivElectronicDoorCard.setVisibility(View.VISIBLE);
        tvOperateState.setText("正在连接蓝牙门禁...");
        tvElectronicKey.setText("钥匙包(0/"+totalKeyCount+")");
        ivArrowRight.setVisibility(View.VISIBLE);
        ivRockMobile.setVisibility(View.GONE);
        tvRock.setVisibility(View.GONE);
        ivHoldMobilePhone.setVisibility(View.INVISIBLE);
        ivRotationMobilePhone.setVisibility(View.INVISIBLE);
        btKeyToOpenDoor.setVisibility(View.INVISIBLE);
        if (animationDrawable!=null){
            animationDrawable.start();
        }
        if (rotationAnim!=null){
            rotationAnim.end();
        }
        if (animSet!=null){
            animSet.end();
        }
    }

    /**
     * Button-only mode: the card background becomes a static image and the status text is hidden.
     */
    private void clickOpen(){
        openDoorLogType=2;
        ivElectronicDoorCard.setBackgroundResource(R.drawable.electronic_door_card_1);
        btKeyToOpenDoor.setVisibility(View.VISIBLE);
        tvOperateState.setVisibility(View.INVISIBLE);

    }

    /**
     * true selects sensing, with the diagonal phone animation and the shake callback detached.
     * false selects shake, with the rotation animation and the shake callback attached. Each
     * choice also sets its log type, 3 or 1.
     */
    private void sensorsOrRock(boolean isSensor){
        if (isSensor){
            openDoorLogType=3;
            tvOperateState.setText("开启蓝牙 靠近开门");
            ivHoldMobilePhone.setVisibility(View.VISIBLE);
            ivElectronicDoorCard.setVisibility(View.VISIBLE);
            ivRockMobile.setImageResource(R.drawable.guide_rock_hand);
            tvRock.setTextColor(getResources().getColor(R.color.gray_light));
            if (animSet==null){
                initTranslationAnimation();
            }
            animSet.start();
            ivRotationMobilePhone.setVisibility(View.INVISIBLE);
            if (shakeListener!=null){
                shakeListener.setOnShakeListener(null);
            }
        }else{
            openDoorLogType=1;
            tvOperateState.setText("手机摇一摇开门");
            ivRotationMobilePhone.setVisibility(View.VISIBLE);
            ivElectronicDoorCard.setVisibility(View.INVISIBLE);
            ivRockMobile.setImageResource(R.drawable.guide_rock_hand_blue);
            tvRock.setTextColor(getResources().getColor(R.color.main_blue));
            if (rotationAnim==null){
                initRotationAnimation();
            }
            rotationAnim.start();
            shakeListener();
            ivHoldMobilePhone.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sensing plus the button; the card frame animation and rotation stop, and any shake callback
     * is detached so only distance or the button can open.
     */
    private void sensorsAndClick(){
        tvOperateState.setText("开启蓝牙 靠近开门");
        ivHoldMobilePhone.setVisibility(View.VISIBLE);
        ivElectronicDoorCard.setVisibility(View.VISIBLE);
        btKeyToOpenDoor.setVisibility(View.VISIBLE);
        if (animationDrawable!=null){
            animationDrawable.stop();
        }
        if (rotationAnim!=null){
            rotationAnim.end();
        }
        if (animSet==null){
            initTranslationAnimation();
        }
        animSet.start();
        ivRotationMobilePhone.setVisibility(View.INVISIBLE);
        ivRockMobile.setImageResource(R.drawable.guide_rock_hand);
        tvRock.setTextColor(getResources().getColor(R.color.gray_light));
        if (shakeListener!=null){
            shakeListener.setOnShakeListener(null);
        }
    }

    /**
     * Shake plus the button; the card frame and translation animations stop and the shake callback
     * is attached.
     */
    private void rockAndClick(){
        tvOperateState.setText("手机摇一摇开门");
        btKeyToOpenDoor.setVisibility(View.VISIBLE);
        ivRotationMobilePhone.setVisibility(View.VISIBLE);
        ivRockMobile.setImageResource(R.drawable.guide_rock_hand_blue);
        tvRock.setTextColor(getResources().getColor(R.color.main_blue));
        if (animationDrawable!=null){
            animationDrawable.stop();
        }
        if (animSet!=null){
            animSet.end();
        }
        if (rotationAnim==null){
            initRotationAnimation();
        }
        rotationAnim.start();
        shakeListener();
        ivElectronicDoorCard.setVisibility(View.INVISIBLE);
        ivHoldMobilePhone.setVisibility(View.INVISIBLE);
    }

    /**
     * Created once by shakeListener() and kept until onDestroy; only its callback is swapped or
     * cleared when modes change.
     */
    private ShakeHelper shakeListener;

    private void shakeListener() {
        if (shakeListener == null) {
            shakeListener = new ShakeHelper(getActivity());
        }
        shakeListener.setOnShakeListener(new ShakeHelper.OnShakeListener() {

            @Override
            public void onShake() {
                // Shakes are ignored while an open is in progress. Otherwise the phone vibrates
                // for 200ms and a manual open is attempted with log type 1.
                if (doorOpening) {
                    return;
                }
                VibrationUtils.vibrate(getActivity(), 200);
                openDoorLogType=1;
                onOpenDoorResult(false);
            }
        });
    }

    /**
     * Status 0 is success: a sound plays, a success toast is shown and the activity finishes 800ms
     * later. Any other status shows a failure toast. Both outcomes are logged as
     * status_supplier_rssi:N plus mMobileOSInfo. Example: status 0, supplier "abc", rssi -70 →
     * "0_abc_rssi:-70" followed by the OS info.
     */
    private void dealResult(int status){
        if (!isAdded()){
            return;
        }

        String detailMsg=status+"";
        if (mCurrentOpenDoorCard!=null){
            detailMsg=detailMsg+"_"+mCurrentOpenDoorCard.getEquipmentSupplier()+"_rssi:"+mCurrentOpenDoorCard.getRssi()+mMobileOSInfo;
        }else{
            detailMsg=detailMsg+mMobileOSInfo;
        }

        String hint="开门失败";
        if (status==0){
            if (playSoundPool!=null){
                playSoundPool.play(1);
            }

            hint="开门成功";
            if (myHandler!=null){
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                },800);

            }
        }
        toast(hint);
        recordOpenDoorLog(detailMsg);

    }

    /**
     * Offered only when no shortcut with this name exists. Both buttons save hasAddShortcutTips
     * and close the screen; OK first adds the shortcut, using the compat call on API 26 and above.
     * The dialog cannot be cancelled, so the user has to choose a button.
     */
    private void generateShortCutTips() {
        if (!ShortCutUtils.hasShortcut(getActivity(), getString(R.string.electronic_card))){

            View.OnClickListener okClickListener =new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        ShortCutUtils.addShortCutCompact(BaseApplication.getApplication(), getString(R.string.electronic_card), R.drawable.ic_launcher_shortcut, ElectronicDoorCardActivity.class);
                    }else{
                        ShortCutUtils.addShortcut(BaseApplication.getApplication(), getString(R.string.electronic_card), R.drawable.ic_launcher_shortcut, ElectronicDoorCardActivity.class);
                    }
                    PreferencesUtils.putBoolean(BaseApplication.getApplication(),"hasAddShortcutTips",true);
                    shortCutDialog.dismiss();
                    getActivity().finish();
                }
            };

            View.OnClickListener cancelClickListener =new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferencesUtils.putBoolean(BaseApplication.getApplication(),"hasAddShortcutTips",true);
                    shortCutDialog.dismiss();
                    getActivity().finish();
                }
            };

            if (shortCutDialog==null){
                shortCutDialog= ResultDialog.createTitleMsgDialog(getActivity(),"温馨提示","生成电子门卡快捷方式，享受极速开门","去生成", "再想想",cancelClickListener,okClickListener);
                TextView mOkBtn= (TextView) shortCutDialog.findViewById(R.id.tv_ok);
                mOkBtn.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.main_blue));
                shortCutDialog.setCancelable(false);
                shortCutDialog.setCanceledOnTouchOutside(false);
            }
            if (!shortCutDialog.isShowing()){
                shortCutDialog.show();
            }
        }
    }

    /**
     * Code 1 returns from the Bluetooth enable request, 2 from the key-pack screen, and 3 from
     * location settings. For code 3, location is checked again and then Bluetooth, mirroring
     * operationWhenHasLocationPerm.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    loadCardData();
                } else {
                    bleNotAvailableTips();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The key screen restarts scanning only when this cycle has not yet applied
                    // the open mode.
                    if (!hasScanComplete){
                        startScan();
                    }
                }
                break;
            case 3:
                if (BluetoothUtils.isLocationEnable(getActivity())){
                    if (BluetoothUtils.isBluetoothEnable()){
                        loadCardData();
                    }else{
                        startBluetoothDialog();
                    }
                }else {
                    locationNotAvailableTips();
                }
                break;
            default:
                break;

        }
    }

    private void bleNotAvailableTips(){
        if (tvDoorStateTips!=null){
            tvDoorStateTips.setVisibility(View.VISIBLE);
            tvDoorStateTips.setText("蓝牙尚未开启，请到设置中开启蓝牙");
            tvDoorStateTips.setTextColor(getResources().getColor(R.color.gray_light));
        }
    }

    private void locationNotAvailableTips(){
        if (tvDoorStateTips!=null){
            tvDoorStateTips.setVisibility(View.VISIBLE);
            tvDoorStateTips.setText("定位尚未开启，请到设置中开启定位");
            tvDoorStateTips.setTextColor(getResources().getColor(R.color.gray_light));
        }
    }

    /**
     * Listens only for Bluetooth adapter state changes, which mReceiver handles.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * The host activity is finished before the base class handles the back press.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return super.onBackPressed();
    }

    /**
     * Unregisters the receiver, drops pending handler posts (including the delayed finish after a
     * successful open) and stops the shake helper.
     */
    @Override
    public void onDestroy() {
        LogUtils.d(TAG,"onDestroy...");
        if (mReceiver!=null){
            getActivity().unregisterReceiver(mReceiver);
        }
        if (myHandler!=null){
            myHandler.removeCallbacksAndMessages(null);
        }
        if (shakeListener!=null){
            shakeListener.stop();
            shakeListener=null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(TAG,"onDestroyView...");
        super.onDestroyView();
    }

    /**
     * OK first tries to enable Bluetooth directly. If that returns false, it asks the user with
     * request code 1, whose result is handled in onActivityResult. Cancel shows the Bluetooth tip.
     */
    private  void startBluetoothDialog(){
        View.OnClickListener okListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BluetoothUtils.startBleNotAskUser()){
                    BluetoothUtils.startBleAskUser(CompanyElectronicDoorCardFragment.this,1);
                }
            }
        };
        View.OnClickListener cancelListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleNotAvailableTips();
                dismissDialog();
            }
        };
        showDialog("温馨提示","手机开门必须开启蓝牙功能","确定","取消",cancelListener,okListener);
    }

    /**
     * OK opens the location prompt with request code 3; cancel shows the location tip. Both close
     * the dialog.
     */
    private  void startLocationDialog(){
        View.OnClickListener okListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothUtils.startLocationAskUser(CompanyElectronicDoorCardFragment.this,3);
                dismissDialog();
            }
        };
        View.OnClickListener cancelListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationNotAvailableTips();
                dismissDialog();
            }
        };
        showDialog("温馨提示","Android 6.0以上系统手机开门必须开启定位功能",
                "确定","取消",cancelListener,okListener);
    }

    /**蓝牙、定位权限处理**/
    public void useBluetoothLocationPerm(){
        // Both permissions must be held before the location and Bluetooth checks start; otherwise
        // they are requested with code 17, which onPermissionsGranted waits for.
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            operationWhenHasLocationPerm();
        } else {
            EasyPermissions.requestPermissions(this, 17, perms);
        }
    }

    /**
     * Resumes the check flow only for request code 17.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode==17){
            operationWhenHasLocationPerm();
        }
    }

    /**
     * After a permanent denial, a settings dialog is offered whose negative button closes the
     * screen; if the tip at index 5 is empty, no dialog is shown and the screen stays open. A
     * denial that is not permanent closes the screen at once.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (null == dialogBuilder) {
                dialogBuilder = new AppSettingsDialog.Builder(this);
            }
            dialogBuilder.setTitle(getString(R.string.common_title_tips));
            dialogBuilder.setPositiveButton(getString(R.string.common_setup));
            dialogBuilder.setNegativeButton(getString(R.string.common_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (null != getActivity()) {
                                getActivity().finish();
                            }
                        }
                    });
            String[] tipArray = getResources().getStringArray(R.array.common_denied_tips);
            String content = tipArray[5];
            if (!TextUtils.isEmpty(content)) {
                dialogBuilder.setRationale(content);
                dialogBuilder.build().show();
            }
        } else {
            if (null != getActivity()) {
                getActivity().finish();
            }
        }
    }
    /**
     * Only the "default" tag is cleared, which is the tag loadCardInfoData queues on.
     */
    @Override
    protected void clearAllRequests() {
        clearRequestByQueueTag("default");
    }


    /**
     * Called after a full scan round. The key label is updated, the open mode is applied if this
     * cycle has not applied it yet, and an automatic open is attempted when sensing is on.
     */
    @Override
    public void handlerOnScanSuccess(int count) {
        mKeyCount=count;
        tvElectronicKey.setText("钥匙包("+count+"/"+totalKeyCount+")");
        LogUtils.d(TAG,"扫描完一轮，开始处理扫描结果");
        chooseOpenDoorType();
        if (isSensors){
            onOpenDoorResult(true);
        }

    }

    /**
     * A failed scan starts the next one straight away.
     */
    @Override
    public void handlerOnScanFailed(int i) {
        startScan();
    }

    /**
     * The first refresh lifts a key count of 0 to 1, so the label shows at least one key; it then
     * applies the mode and tries an automatic open, like a completed scan.
     */
    @Override
    public void handlerOnRssiRefresh(String address, int rssi) {
        if (mKeyCount==0){
            mKeyCount=1;
            tvElectronicKey.setText("钥匙包("+mKeyCount+"/"+totalKeyCount+")");
        }
        chooseOpenDoorType();
        if (isSensors){
            onOpenDoorResult(true);
        }
    }


    /**
     * Passes the open status straight to dealResult; the SDK type is not used.
     */
    @Override
    public void handlerOnOpenResult(BleSDKType type, int result) {
        dealResult(result);
    }

}
