/*
 * Shows the user's community addresses and lets the user make one the default, delete others, or
 * go add a new one. The list is loaded once at start. Tapping a non-default row posts a save
 * request whose UserInfo answer updates the app-wide user, broadcasts the change and queues ad and
 * config requests; the config answer sets RESULT_OK and closes the activity. A long press opens a
 * bottom popup, then a confirm dialog, then a delete request tagged "delete", with the row index
 * kept in deletePos until the answer removes that row. Every request reports to onResponseSuccess,
 * which branches on the result type.
 */
package com.mobile.community.fragment.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.mobile.community.activity.SelectCommunityActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.address.CommunityAddress;
import com.mobile.community.bean.address.MyCommunityAddressRes;
import com.mobile.community.bean.address.SaveAddressReq;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCommunityAddressFrag extends BaseNewFragment implements View.OnClickListener {


    /**
     * Shared with the adapter: after each load both hold the same list object, so removing a row
     * here is seen by the adapter at the next notifyDataSetChanged.
     */
    private List<CommunityAddress> addressList = new ArrayList<>();

    private ListView listView;

    private MyAddressAdapter adapter;

    /**
     * Index of the row whose delete request is pending; -1 until a deletion is confirmed.
     */
    private int deletePos = -1;

    public static MyCommunityAddressFrag newInstance() {
        return new MyCommunityAddressFrag();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the String event handler below
        // receives posts for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.my_community_address, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle();
        initViews();
        // Runs after initViews because the response writes into the adapter created there.
        getDataFromServer();
    }

    private void getDataFromServer() {
        YJLGsonRequest request = new YJLGsonRequest<MyCommunityAddressRes>("base.communityDetail.findCommunitiesList", MyCommunityAddressRes.class, this);
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);

    }

    /**
     * Kept in a field so the dialog's own confirm listener can dismiss it; each long press
     * replaces it with a new dialog.
     */
    private Dialog mDeleteHintDialog;

    /**
     * 初始化控件信息
     */
    private void initViews() {

        listView = (ListView) mContentView.findViewById(R.id.my_community_listview);
        //设置listView脚布局
        View footView = View.inflate(getActivity(), R.layout.property_list_foot, null);
        //获取脚布局控件
        TextView addBtn = (TextView) footView.findViewById(R.id.property_add_btn);
        addBtn.setText("添加小区");//按钮内容
        addBtn.setOnClickListener(this);

        listView.addFooterView(footView);
        listView.setFooterDividersEnabled(false);

        // The adapter keeps a reference to addressList, not a copy.
        adapter = new MyAddressAdapter(getActivity(), addressList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//切换当前的业主地址
                // The footer sits at position addressList.size(), so with three addresses a tap on
                // position 3 is ignored here and left to the add button's own listener.
                if (position < addressList.size()) {
                    CommunityAddress address = addressList.get(position);
                    // getIsDefault() == 1 marks the current default, so saving it again is
                    // skipped.
                    if (address.getIsDefault() != 1) {//已经是默认地址的无需切换
                        saveAddress(address);
                    }

                }

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < addressList.size()) {
                    showPopWindow(position);

                }

                // Returning true consumes the long press so the item click handler does not also
                // fire.
                return true;
            }
        });
    }

    private void showPopWindow(final int position) {
        // 创建弹窗
        final PopupWindow pop = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.my_favourite_popupwindow, null);// 拿到弹窗布局
        final LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);// 得到布局对象，用于动画
        // 布局进行动画
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_pop_windows));

        // 设置弹窗属性
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with focusable and outside-touchable, a
        // touch outside the popup dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        // A tap on the popup's root area outside the two buttons dismisses it too.
        RelativeLayout parent = (RelativeLayout) view
                .findViewById(R.id.parent);// popupwindow 当前页面
        // PopupWindow本体
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_delete);
        // 设置自定义布局里面的控件
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // 设置自定义布局里面的控件
        parent.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();// 清空动画

            }
        });
        // The position captured here is read only when the user confirms, so the default check and
        // the index both refer to the row that was long-pressed.
        mDeleteHintDialog = ResultDialog
                .createTitleMsgDialog(getActivity(),
                        getActivity().getResources().getString(R.string.delete_hint_title),
                        getActivity().getResources().getString(R.string.delete_hint_content),
                        getActivity().getResources().getString(R.string.delete_hint_confirm),
                        getActivity().getResources().getString(R.string.delete_hint_cancle),
                        true, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mDeleteHintDialog.dismiss();//不在显示
                                //删除时候，默认地址不让删除
                                CommunityAddress address = addressList.get(position);
                                // A default address is refused with a toast and no request is
                                // sent.
                                if (address.getIsDefault() == 1) {
                                    ToastUtils.showShortToast(getActivity(), "默认小区不支持删除功能");
                                } else {
                                    // The delete answer carries no index, so the position is
                                    // stored for the success branch to remove.
                                    deletePos = position;
                                    deleteAddress(address);
                                }
                            }
                        });


        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();// 清空动画
                mDeleteHintDialog.show();//显示

            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();// 清空动画

            }
        });
        pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);

    }

    private void deleteAddress(CommunityAddress address) {
        HashMap hashMap = new HashMap<>();
        hashMap.put("id", address.getId());
        // Sends only the address id; the answer is parsed as BaseReslutRes, the type the success
        // branch uses to recognise a finished delete.
        YJLGsonRequest request = new YJLGsonRequest<BaseReslutRes>("base.communityDetail.deleteById", hashMap, BaseReslutRes.class, this);
        // The delete goes on its own tagged queue with a dialog-and-toast loading style, apart
        // from the default queue used by load and save.
        addYJLGsonRequest2QueueByTag(request, "delete", BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "delete");
    }


    private void saveAddress(CommunityAddress address) {

        if (address == null) {
            return;
        }

        this.setDefaultQueueDialogLoadingManager();
        SaveAddressReq saveAddressReq = new SaveAddressReq();
        saveAddressReq.setCommunityId(address.getCommunityId());
        saveAddressReq.setBuildId(address.getBuildId());
        saveAddressReq.setBuildUnitId(address.getBuildUnitId());
        saveAddressReq.setRoomId(address.getRoomId());
        saveAddressReq.setGroupId(address.getGroupId());

        // The remote method name comes from the request object; the answer is parsed as UserInfo,
        // which the success branch treats as a finished switch.
        YJLGsonRequest request = new YJLGsonRequest<UserInfo>(saveAddressReq.getMethodFromChild(), saveAddressReq, UserInfo.class, this);
        request.setNeedCommunityId(false);
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    private void getConfigInfo() {
        //首页的广告
        AdReq adReq = new AdReq();
        // Both requests are added to the default queue; their answers arrive as AdRes and
        // ConfigAppRes in onResponseSuccess.
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<AdRes>(adReq.getMethod(), adReq, AdRes.class, this));
        //获取配置信息
        ConfigReq configReq = new ConfigReq();
        configReq.setMethod("base.confAppService.findCommunityAppConf");
        configReq.setVersionNo(0);
        YJLGsonRequest request = new YJLGsonRequest<ConfigAppRes>(configReq.getMethod(), configReq, ConfigAppRes.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(request);

    }

    private void setTitle() {
        setCommutiyTitle();
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("添加小区");

        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

                Intent intent = new Intent(getActivity(), SelectCommunityActivity.class);
                getActivity().startActivity(intent);
                // The over-time flag is set to true when leaving to pick a community and set back
                // to false once a switch or its config answer arrives.
                CommunityApplication.getApplication().setOverTime(true);

            }
        });

    }

    private void setCommutiyTitle() {
        UserInfo userInfo = CommunityApplication.getUserInfo();
        // This placeholder stays only when no user info is stored; otherwise it is replaced by the
        // user's community short name.
        mHeadLayout.setTitleText("示例社区");
        if (userInfo != null) {
            mHeadLayout.setTitleText(userInfo.getCommunityShortName());
        }
    }


    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object jsonString, Object requestParams) {
        super.onResponseSuccess(result, isCache, jsonString, requestParams);
        // Every request in this fragment reports here, so the branch is chosen by the result's
        // class.
        if (result instanceof MyCommunityAddressRes) {
            // Replaces the fragment's list reference; setAddresses then points the adapter at the
            // same new list.
            addressList = ((MyCommunityAddressRes) result).getInfos();
            adapter.setAddresses(addressList);
            adapter.notifyDataSetChanged();

        } else if (result instanceof UserInfo) {

            UserInfo userInfo = (UserInfo) result;
            CommunityApplication.setUserInfo(userInfo);
            CommunityApplication.setTagAndAlias2Jpush(userInfo);
            // Other screens that listen through EventBusManager learn of the community switch from
            // this message.
            EventBusManager.getInstance().post(new EventMessage<Object>("from_select_community_to_all"));
            CommunityApplication.getApplication().setOverTime(false);

            // The new community's configuration is fetched; its answer gives the caller RESULT_OK.
            getConfigInfo();


        } else if (result instanceof ConfigAppRes) {

            CommunityApplication.setConfigApp(((ConfigAppRes) result).getConfApp());

            // Ends the switch flow; the config is stored before the caller gets RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            CommunityApplication.getApplication().setOverTime(false);

        } else if (result instanceof AdRes) {

            // Ad info is only stored and does not affect when the screen closes.
            CommunityApplication.setAdInfo((AdRes) result);
        } else if (result instanceof BaseReslutRes) {
            if (addressList != null && addressList.size() > 0) {
                // remove(int) removes by index, using the deletePos set just before the delete
                // request.
                addressList.remove(deletePos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.property_add_btn) {
            Intent intent = new Intent(getActivity(), SelectCommunityActivity.class);
            getActivity().startActivity(intent);

            CommunityApplication.getApplication().setOverTime(true);
        }
    }

    public class MyAddressAdapter extends BaseAdapter {

        private List<CommunityAddress> addresses = new ArrayList<>();//社区列表

        private Context mContext;

        private int selectedPos = 0;

        /**
         * A null list leaves the initial empty list in place; otherwise the caller's list is used
         * directly.
         */
        public MyAddressAdapter(Context mContext, List<CommunityAddress> addressList) {
            this.mContext = mContext;
            if (addressList != null) {
                addresses = addressList;
            }
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        public void setAddresses(List<CommunityAddress> addressList) {
            // Clears the list held so far before switching; the fragment has already moved to the
            // new list, so only the discarded one is emptied.
            addresses.clear();
            addresses = addressList;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are reused through convertView, so each field is set on every call, including
            // hiding the status icon for non-default rows.
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_community_item, parent, false);

            ImageView status = (ImageView) ViewHolder.get(convertView, R.id.my_community_status);
            TextView addressTv = (TextView) ViewHolder.get(convertView, R.id.my_community_address);

            CommunityAddress address = addresses.get(position);
            addressTv.setText(address.getShortName());
            // The status icon marks the default address.
            if (address.getIsDefault() == 1) {
                status.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread for posted String events; only "finish"
     * acts, returning RESULT_OK and closing the activity.
     */
    public void onEventMainThread(String flash) {
        if ("finish".equals(flash)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
