/*
 * Lets the user pick a residential community. It locates the device with the Baidu location SDK,
 * asks the server for communities near those coordinates, and lists them with a local text filter.
 * When location fails, the server finds nothing, or the user taps the city button, it opens
 * AddressCityActivity; a newly picked city reloads the list by city name. Tapping a community
 * saves it as the user's address, and the returned UserInfo triggers the ad and app-configuration
 * requests. The configuration response then opens the main route in the register flow, or
 * otherwise finishes with RESULT_OK and posts "finish" on EventBus.
 */
package com.mobile.community.fragment.address;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.easypermission.EasyPermissions;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mobile.community.activity.AddressCityActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.address.Community;
import com.mobile.community.bean.address.CommunityNewRes;
import com.mobile.community.bean.address.CommunityReq;
import com.mobile.community.bean.address.CommunityRes;
import com.mobile.community.bean.address.SaveAddressReq;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择小区
 */
public class SelectCommunityNew extends BaseNewFragment implements View.OnClickListener {

    /**
     * Request code used by startProviceCityActivity and checked again in onActivityResult to
     * recognise the city picker's answer.
     */
    public static final int START_CITY_FOR_RESULT = 5;
    private static final int UPDATE_TIME = 5000;
    /**
     * Both method names are also matched as substrings of the failed method in
     * onResponseCodeFailure, so a failure of either location request can open the city picker.
     */
    public static final String SETDEFAULTCOMMUNITY = "base.communityOuterService.findCommunityByLocationAndSetDefaultCommunity";//跟新默认小区
    public static final String GETCOMMUNITY = "base.communityOuterService.findCommunityByLocation";//更新小区列表
    private ListView communityListView;
    private CommunitAdapter communitAdapter;
    private Button cityButton;

    /**
     * Full list from the last location or city response; the search filter reads it but never
     * replaces it, so clearing the search box restores every entry.
     */
    private List<Community> communityList = new ArrayList<Community>();
    private String requestMethod = SETDEFAULTCOMMUNITY;
    /**
     * Last city accepted from the picker; starts as the button's placeholder text, which
     * onActivityResult compares new picks against.
     */
    private String selectedCityName = "选择";
    /**
     * 定位SDK的核心类
     */
    private LocationClient locationClient;
    /**
     * 展示城市
     */
    private String locationCityNameString = "";
    /**
     * Request code passed to EasyPermissions and checked in both permission callbacks.
     */
    protected static final int RC_ACCESS_FINE_LOCATION = 0x31;
    /**
     * Decides the request method, what back does, and where to go once the configuration arrives.
     */
    private boolean isRegister = false;

    public static SelectCommunityNew newInstance() {
        return new SelectCommunityNew();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        mContentView = inflater.inflate(R.layout.select_community, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires fragment arguments to be set; a missing "isRegister" key means the plain
        // (non-register) flow.
        isRegister = getArguments().getBoolean("isRegister",false);
        if(isRegister){
            requestMethod = SETDEFAULTCOMMUNITY;
        }else{
            requestMethod = GETCOMMUNITY;
        }
        setTitleData();
        setinitViews();
        // The client must exist before it can be started, so it is built first; without the
        // permission, starting waits for onPermissionsGranted.
        initLocationByBaiduSDK();
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (locationClient != null && !locationClient.isStarted())
                locationClient.start();
        } else {
            EasyPermissions.requestPermissions(this,
                    RC_ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }

    }


    /**
     * 从网络 获取 小区信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     */

    private void getCommunityInfoByLocation(double longitude, double latitude, String method) {
        // The server expects longitude under locationX and latitude under locationY.
        HashMap<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("locationX", longitude);
        reqMap.put("locationY", latitude);
        YJLGsonRequest<CommunityNewRes> communityNewResYJLGsonRequest = new YJLGsonRequest<CommunityNewRes>(method, reqMap, CommunityNewRes.class, this);
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUNDTOAST);
        clearAllQueueHistoryRequests();
        addYJLGsonRequest2DefaultQueue(communityNewResYJLGsonRequest);
        startDefaultQueueRequests(true);
    }

    /**
     * 按城市名获取小区
     *
     * @param cityName
     */
    private void getCommunityInfoByCityName(String cityName) {
        // An empty city name sends no request and leaves the current list in place.
        if (TextUtils.isEmpty(cityName))
            return;

        clearAllQueueHistoryRequests();
        CommunityReq communityReq = new CommunityReq();
        communityReq.setAreaName(cityName);

        YJLGsonRequest<CommunityRes> provinceReq = new YJLGsonRequest<CommunityRes>(
                "base.communityService.findCommunitiesByName", communityReq,
                CommunityRes.class, this);
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUNDTOAST);
        addYJLGsonRequest2DefaultQueue(provinceReq);
        startDefaultQueueRequests(true);
    }


    private void setinitViews() {
        final PhoneNumEditText editText = (PhoneNumEditText) mContentView.findViewById(R.id.select_community_search_edittext);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);// 隐藏键盘
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 搜索小区
             */
            @Override
            public void afterTextChanged(Editable s) {
                String searchString = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(searchString)) {
                    // Before the first response there is no adapter, so typing has no effect yet.
                    if (communitAdapter != null) {
                        List<Community> communitySearchList = new ArrayList<Community>();
                        List<Community> cList = communityList;
                        if (cList != null) {
                            for (Community community : cList) {
                                // Matches on the name, or on the pinyin against the upper-cased
                                // text; for example typing "ab" keeps a community whose pinyin
                                // contains "AB".
                                if (community.getCommunityName().contains(searchString) || community.getPinyin().contains(searchString.toUpperCase())) {
                                    communitySearchList.add(community);
                                }
                            }

                            // The filtered list is never null, so the adapter always takes it; no
                            // match shows an empty list.
                            communitAdapter.setCommunitList(communitySearchList);
                            communitAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (communitAdapter != null) {
                        List<Community> cList = communityList;
                        if (cList != null) {
                            communitAdapter.setCommunitList(cList);
                            communitAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        });
        cityButton = (Button) mContentView.findViewById(R.id.select_community_city);
        communityListView = ((ListView) mContentView.findViewById(R.id.select_community_listview));
        cityButton.setOnClickListener(this);
        communityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Community c = null;
                // Position indexes the adapter's current list, which may be the filtered one
                // rather than communityList.
                c = communitAdapter.getCommunities().get(
                        position);
                if (c != null) {
                    // The UserInfo returned by this save continues the flow in onResponseSuccess.
                    saveAddress(c.getCommunityId());
                }
            }
        });
    }

    /**
     * 设置头部标题
     */
    private void setTitleData() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // In the register flow, back fetches the user info instead of finishing. The
                // UserInfo response then fetches the configuration, whose answer opens the main screen.
                if(isRegister)
                    getUserInfo();
                else
                    getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
            }
        });
    }


    @Override
    public boolean onBackPressed() {
        // In the register flow back is always consumed (true is returned) and navigation is left
        // to the getUserInfo response chain.
        if(isRegister)
            getUserInfo();
        else
            return super.onBackPressed();
        return true;
    }

    /**
     * 获取网络数据
     */
    @Override
    public void onResponseSuccess(Object method, boolean isFromCache, Object object, Object listener) {
        super.onResponseSuccess(method, isFromCache, object, listener);
        // Responses are told apart by the type of the parsed object passed in as method.
        if (method instanceof CommunityNewRes) {
            CommunityNewRes communityNewRes = (CommunityNewRes) method;
            communityList = communityNewRes.getNearCommunity();
            // A new adapter replaces any active filter, though the search box keeps its text until
            // it changes again.
            communitAdapter = new CommunitAdapter(getActivity(), communityList);
            communityListView.setAdapter(communitAdapter);
            // No nearby communities sends the user to pick a city by hand.
            if (communityList == null || communityList.size() == 0) {
                startProviceCityActivity();
            }
        } else if (method instanceof CommunityRes) {
            CommunityRes cRes = (CommunityRes) method;
            communityList = cRes.getInfos();
            communitAdapter = new CommunitAdapter(getActivity(), cRes.getInfos());
            communityListView.setAdapter(communitAdapter);
        } else if (method instanceof UserInfo) {
            // UserInfo arrives either from saveAddress or from getUserInfo; it is stored and
            // announced before the configuration is fetched.
            UserInfo mUserInfo = (UserInfo) method;
            CommunityApplication.setUserInfo(mUserInfo);
            CommunityApplication.setTagAndAlias2Jpush(mUserInfo);
            EventBusManager.getInstance().post(new EventMessage<String>("from_select_community_to_all"));
            getConfigInfo();
        } else if (method instanceof ConfigAppRes) {
            CommunityApplication.setConfigApp(((ConfigAppRes) method).getConfApp());
            // Register flow goes to the main route; otherwise the "finish" event lets subscribed
            // screens such as SelectGroupFragment close their activities too.
            if (isRegister) {
                ARouter.getInstance().build("/main/main").navigation(getActivity());
                getActivity().finish();
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                EventBus.getDefault().post("finish");
                getActivity().finish();
                CommunityApplication.getApplication().setOverTime(false);
            }
        } else if (method instanceof AdRes) {
            AdRes adRes = (AdRes) method;
            // The ad response is only stored; it never drives navigation.
            CommunityApplication.setAdInfo(adRes);
        }
    }

    /**
     * Both requests go on the running queue; only the ConfigAppRes answer moves the user on.
     */
    private void getConfigInfo() {
        AdReq req = new AdReq();
        YJLGsonRequest<AdRes> adReq = new YJLGsonRequest<>(req.getMethod(), req, AdRes.class, this);
        addRequst2RunningQueue(adReq);

        ConfigReq configReq = new ConfigReq();
        configReq.setMethod("base.confAppService.findCommunityAppConf");
        configReq.setVersionNo(0);

        YJLGsonRequest<ConfigAppRes> yjlGsonRequest = new YJLGsonRequest<ConfigAppRes>(
                configReq.getMethod(), configReq, ConfigAppRes.class, this);
        // The configuration response is parsed from its "data" key.
        yjlGsonRequest.setParserKey("data");
        addRequst2RunningQueue(yjlGsonRequest);
    }

    private void saveAddress(int communityId) {
        setDefaultQueueDialogLoadingManager();
        SaveAddressReq saveAddressReq = new SaveAddressReq();
        saveAddressReq.setCommunityId(communityId);
        YJLGsonRequest<UserInfo> saveAddressRes = new YJLGsonRequest<UserInfo>(saveAddressReq.getMethodFromChild(), saveAddressReq, UserInfo.class, this);
        saveAddressRes.setNeedCommunityId(false);
        addYJLGsonRequest2DefaultQueue(saveAddressRes);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    private void getUserInfo() {
        YJLGsonRequest<UserInfo> yjlGsonRequest = new YJLGsonRequest<UserInfo>("base.customerservice.getCustomerInfo", UserInfo.class, this);
        // Uses its own "userInfo" queue with a full loading dialog, separate from the default
        // queue used by the community requests.
        addYJLGsonRequest2QueueByTag(yjlGsonRequest, "userInfo", LoadingUiType.DIALOG_ALL);
        startQueueRequests(true, "userInfo");
    }


    @Override
    public void onResponseCodeFailure(int responseCode, String msg,
                                      String message, Object method, Object object) {
        super.onResponseCodeFailure(responseCode, msg, message, method, object);
        // The method object is turned into a string and checked by substring, so either location
        // method name matches.
        String m = String.valueOf(method);
        if (m.contains(SETDEFAULTCOMMUNITY) || m.contains(GETCOMMUNITY)) {
            // Only response codes below 1000 open the city picker; higher codes leave the screen
            // as it is.
            if (responseCode < 1000)
                startProviceCityActivity();
        }
    }

    /**
     * 百度SDK 初始化定位
     */
    private void initLocationByBaiduSDK() {//初始化定位
        // The title says "locating" until the first location callback resets it.
        mHeadLayout.setTitleText(R.string.select_community_locating);

        locationClient = new LocationClient(getActivity().getApplicationContext()); // 声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setIgnoreKillProcess(true);
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        // Coordinates come in bd09ll and are sent to the server unchanged.
        option.setCoorType("bd09ll");
        option.setPriority(2); // 设置定位优先级
        option.setProdName("ysh");// 设置定位的产品名
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // The title is reset on every callback, whether or not the fix succeeded.
                mHeadLayout.setTitleText(R.string.select_community_title);
                // Only GPS or network fixes are used; any other location type falls back to the
                // city picker.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    double longitude = location.getLongitude();//经度
                    double latitude = location.getLatitude();//纬度
                    String city = location.getCity();

                    // The city button is rewritten only when a non-empty city differs from the one
                    // already shown; the nearby request is sent on every callback regardless.
                    if (!TextUtils.isEmpty(city) && !city.equals(locationCityNameString)) {
                        locationCityNameString = city;
                        cityButton.setText(city);
                    }

                    getCommunityInfoByLocation(longitude, latitude, requestMethod);

                } else {
                    startProviceCityActivity();
                }
            }

        });
        UmAnaliticsUtils.onEvent(getActivity(), "YGJ_LOCATION_0", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_community_city) {
            startProviceCityActivity();
        }

    }

    public void startProviceCityActivity() {
        Intent cityIntent = new Intent(getActivity(), AddressCityActivity.class);
        // The located city is offered to the picker as "recommandCity" only when location has
        // produced one.
        if (!TextUtils.isEmpty(locationCityNameString)) {
            cityIntent.putExtra("recommandCity", locationCityNameString);
        }
        startActivityForResult(cityIntent, START_CITY_FOR_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_CITY_FOR_RESULT && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                mHeadLayout.setTitleText(R.string.select_community_title);
                String selectCityName = data.getStringExtra("selectedCityName");
                // A pick is taken only if neither name contains the other; for example with "北京市"
                // selected, picking "北京" is ignored, while the first pick always passes the
                // placeholder check unless it contains "选择".
                if (!TextUtils.isEmpty(selectCityName) && !selectCityName.contains(selectedCityName) && !selectedCityName.contains(selectCityName)) {
                    selectedCityName = selectCityName;
                    cityButton.setText(selectedCityName);
                    getCommunityInfoByCityName(selectedCityName);
                }

            }
        }

    }


    /**
     * 小区地址列表adapter
     */
    protected class CommunitAdapter extends BaseAdapter {
        /**
         * Holds whatever list it is given, which may be the filtered search result or null from a
         * response.
         */
        Context mContext = null;
        List<Community> communities = new ArrayList<Community>();

        public CommunitAdapter(Context context, List<Community> communities) {
            this.mContext = context;
            this.communities = communities;
        }

        public void setCommunitList(List<Community> communitList) {
            // A null list is ignored so the previous rows stay.
            if (communitList != null)
                this.communities = communitList;
        }

        public List<Community> getCommunities() {
            return communities;
        }

        @Override
        public int getCount() {
            // Counts zero when the list is null, since a response may carry no list.
            int resultCount = 0;
            if (communities != null)
                resultCount = communities.size();

            return resultCount;
        }

        @Override
        public Object getItem(int position) {
            return communities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.select_community_item, parent, false);
            }

            ImageView iconImg = ViewHolder.get(convertView,
                    R.id.select_community_item_iv);
            TextView title = ViewHolder.get(convertView,
                    R.id.select_community_item_title);
            TextView addressTlv = ViewHolder.get(convertView,
                    R.id.select_community_item_address);

            Community c = communities.get(position);
            // A null entry leaves the row's recycled text unchanged.
            if (c != null) {
                title.setText(c.getCommunityName());
                addressTlv.setText(c.getAddress());
            }

            return convertView;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is stopped and dropped only if it was started; otherwise the reference is
        // kept.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
        // Pairs with the registration in onCreate so the fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Receives the "finish" string this fragment itself posts, and does nothing with it.
     */
    public void onEventMainThread(String message) {
        if ("finish".equals(message)) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * EasyPermissions接口方法，成功获取权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts location only for this request code and only if the client exists and is not
        // already running.
        if (requestCode == RC_ACCESS_FINE_LOCATION) {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    /**
     * EasyPermissions接口方法，用户拒绝某些权限，例如拒绝了定位权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the hint only when the denial is permanent and belongs to the location request; an
        // ordinary denial just leaves location off.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)
                && requestCode == RC_ACCESS_FINE_LOCATION) {
            ToastUtils.showShortToast(getActivity(),"无定位权限，若需定位，请允许定位或者到权限设置授予定位权限");
        }
    }




}
