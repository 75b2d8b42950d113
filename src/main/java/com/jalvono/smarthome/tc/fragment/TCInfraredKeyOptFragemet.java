/*
 * Serves a remote's key panel through two request kinds, both picked by the remote id from 1 to 6.
 * getLearnRequest fetches the key list, and setLearnRequest sends one key's command. The key list
 * lives in mTCKeyLearns and in a preferences entry named "TC_GET_INFAKEYS" plus the remote id.
 * onResponseSuccess and onDataChange write both of them, and sendRequest reads the cache before
 * refreshing from the network. initContentViews registers the fragment for data-change events and
 * onDestroyView removes it, so learning results only arrive while the view exists.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalvono.smarthome.model.tc.DeleteRes;
import com.jalvono.smarthome.model.tc.TCKeyLearnRes;
import com.jalvono.smarthome.model.tc.TCNumKey;
import com.jalvono.smarthome.tc.activity.TCInfraredKeyLearnActivity;
import com.jalvono.smarthome.tc.dialog.TCRenameDialog;
import com.google.gson.Gson;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.mobile.community.widgets.dialog.SheetDialog;
import com.brirolor.areasdk.sdk.bean.Remote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for a remote's key panel. It loads the key list, with a per-remote cache in preferences.
 * Learned keys are sent directly and unlearned ones open the learning screen. It also picks up
 * learning results through event TC_KEY_LEARN.
 */
public class TCInfraredKeyOptFragemet extends BaseNewFragment implements OnDataChangeListener {
    private static final String TAG = "TCInfraredKeyOptFragemet";

    protected TCDevices mTCDevices;
    protected String mNum;
    protected String ip;
    protected String usePsw = "1234";
    protected Remote mRemote;
    /**
     * Null until the first cache read or list response. The lookups below return null in that
     * case.
     */
    protected List<TCKeyLearnRes.TCKeyLearn> mTCKeyLearns;

    private LoadingDialog mLoadingDialog;

    /**
     * Creates one dialog lazily and reuses it. A repeated call only replaces the message.
     */
    private void showLoadingDialog(String message) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    public static TCInfraredKeyOptFragemet newInstance() {
        Bundle bundle = new Bundle();
        TCInfraredKeyOptFragemet fragment = new TCInfraredKeyOptFragemet();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(StringUtils.toStringNull(mRemote.getName()));
        titleHeadLayout.hideRighLayout();
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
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
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mTCDevices =intent.getParcelableExtra("TCDevices");
        mNum = mTCDevices.getDeviceSerial();
        // The remote is read under "Remote", and mTCDevices must be present because its serial is
        // read at once.
        mRemote = (Remote) intent.getSerializableExtra("Remote");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        DataChangeListenerMgr.getInstance().addListener(this);
    }

    /**
     * Linear search that returns the first entry whose key equals the id. It returns null when
     * nothing matches or when the list is not loaded yet. The int overload below does the same
     * with a plain id.
     */
    protected TCKeyLearnRes.TCKeyLearn getLearnByKeyId(TCNumKey key) {
        if (mTCKeyLearns != null) {
            for (TCKeyLearnRes.TCKeyLearn tcKeyLearn : mTCKeyLearns) {
                if (tcKeyLearn.getKey() == key.getKeyId()) {
                    return tcKeyLearn;
                }
            }
        }
        return null;
    }

    protected TCKeyLearnRes.TCKeyLearn getLearnByKeyId(int keyId) {
        if (mTCKeyLearns != null) {
            for (TCKeyLearnRes.TCKeyLearn tcKeyLearn : mTCKeyLearns) {
                if (tcKeyLearn.getKey() == keyId) {
                    return tcKeyLearn;
                }
            }
        }
        return null;
    }

    protected void dealTCKeyLearnClick(TCKeyLearnRes.TCKeyLearn tcKeyLearn) {
        // A null entry, for example from a failed lookup, is ignored. A learned key sends its
        // command straight away; an unlearned one opens the learning activity with device, remote
        // and entry.
        if (null != tcKeyLearn) {
            if (tcKeyLearn.isIsLearned()) {
                sendLearnRequest(tcKeyLearn.getKey());
            } else {
                TCInfraredKeyLearnActivity.start(getActivity(), mTCDevices, mRemote, tcKeyLearn);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in initContentViews, so the manager stops calling this
        // fragment once its view is gone.
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(result, isCache, requestTag, queueTag);
        if (result instanceof TCKeyLearnRes) {
            TCKeyLearnRes res = (TCKeyLearnRes) result;
            // Each list response replaces the cache as Gson JSON under a per-remote key; remote id
            // 3 uses "TC_GET_INFAKEYS3". The in-memory list is replaced in the same step.
            PreferencesUtils.putString(getActivity(), "TC_GET_INFAKEYS" + mRemote.getRemoteID(), new Gson().toJson(res));
            mTCKeyLearns = res.getInfos();
        } else if (result instanceof DeleteRes) {
            DeleteRes deleteRes = (DeleteRes) result;
            // This is the reply to a key command from setLearnRequest. It succeeds only with code
            // 0 and a true data flag, and anything else shows the error toast.
            if (deleteRes.getCode() == 0 && deleteRes.isData()) {
                toastSuccess("操作成功");
            } else {
                toastError("操作失败");
            }
        }
    }

    /**
     * / deviceQuery /smarthome.deviceQuery.getInfAirKeys
     * /smarthome.deviceQuery.getInfTvKeys
     * /smarthome.deviceQuery.getInfDvdKeys
     * /smarthome.deviceQuery.getInfTopboxKeys
     */
    public void sendRequest() {
        String values = PreferencesUtils.getString(getActivity(), "TC_GET_INFAKEYS" + mRemote.getRemoteID());
        // With no cache, the list is fetched with the background loading UI. With a cache, the
        // cached list is used right away and refreshed silently, and onResponseSuccess later
        // overwrites both the list and the cache.
        if (TextUtils.isEmpty(values)) {
            addYJLGsonRequest2QueueByTag(getLearnRequest(), "default", LoadingUiType.BACKGROUND);
            startQueueRequests(true, "default");
        } else {
            Gson gson = new Gson();
            TCKeyLearnRes mTCKeyLearnRes = gson.fromJson(values, TCKeyLearnRes.class);
            mTCKeyLearns = mTCKeyLearnRes.getInfos();
            addYJLGsonRequest2QueueByTag(getLearnRequest(), "default", LoadingUiType.SILENCE);
            startQueueRequests(true, "default");
        }


    }

    /**
     * 红外控制按键
     * smarthome.deviceSet.setInfAir
     * smarthome.deviceSet.setInfTv
     * smarthome.deviceSet.setInfDvd
     * smarthome.deviceSet.setInfTopbox
     */
    public void sendLearnRequest(int key) {
        // Queues the command request from setLearnRequest with the DIALOGTOAST loading UI.
        addYJLGsonRequest2QueueByTag(setLearnRequest(key), "default", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }

    /**
     * 构造查询按键列表的request
     * /smarthome.deviceQuery.getInfAirKeys
     */
    protected YJLGsonRequest getLearnRequest() {
        String method = null;
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("deviceSerial", mNum);
        requestParams.put("deviceId", mRemote.getRemoteID() + "");
        // The remote id picks the method: 1 air, 2 TV, 3 DVD, 4 top box, 5 and 6 the two Tele
        // variants. For example, id 4 gives getInfTopboxKeys.
        method = mRemote.getRemoteID() == 1 ? "smarthome.deviceQuery.getInfAirKeys"
                : mRemote.getRemoteID() == 2 ? "smarthome.deviceQuery.getInfTvKeys"
                : mRemote.getRemoteID() == 3 ? "smarthome.deviceQuery.getInfDvdKeys"
                : mRemote.getRemoteID() == 4 ? "smarthome.deviceQuery.getInfTopboxKeys"
                : mRemote.getRemoteID() == 5 ? "smarthome.deviceQuery.getInfTeleOneKeys"
                : mRemote.getRemoteID() == 6 ? "smarthome.deviceQuery.getInfTeleTwoKeys" : null;
        YJLGsonRequest request = new YJLGsonRequest<TCKeyLearnRes>(
                method, requestParams, TCKeyLearnRes.class, this);
        request.setParserKey("data");
        return request;
    }

    /**
     * 构造发送按键的request
     * /smarthome.deviceSet.setInfAir
     */
    protected YJLGsonRequest setLearnRequest(int key) {
        String method = null;
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("deviceSerial", mNum);
        requestParams.put("deviceId", mRemote.getRemoteID() + "");
        requestParams.put("key", key + "");
        // Same id mapping as the list query, but for commands. For example, id 5 gives
        // setInfTeleOne with deviceSerial, deviceId and key.
        method = mRemote.getRemoteID() == 1 ? "smarthome.deviceSet.setInfAir"
                : mRemote.getRemoteID() == 2 ? "smarthome.deviceSet.setInfTv"
                : mRemote.getRemoteID() == 3 ? "smarthome.deviceSet.setInfDvd"
                : mRemote.getRemoteID() == 4 ? "smarthome.deviceSet.setInfTopbox"
                : mRemote.getRemoteID() == 5 ? "smarthome.deviceSet.setInfTeleOne"
                : mRemote.getRemoteID() == 6 ? "smarthome.deviceSet.setInfTeleTwo" : null;
        YJLGsonRequest request = new YJLGsonRequest<DeleteRes>(
                method, requestParams, DeleteRes.class, this);
        request.setParserKey("data");
        return request;
    }

    private SheetDialog mSheetDialog;

    /**
     * Sheet entry whose display title is its name. The sheet holds a single entry, relearn, at
     * index 0.
     */
    private class MenuSheet implements SheetDialog.BaseSheetBean {
        private String name;

        public MenuSheet(String _name) {
            name = _name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getDisPlayTitle() {
            return name;
        }
    }

    private List<MenuSheet> mMenuSheets;

    protected void showSheetDialog(TCKeyLearnRes.TCKeyLearn tcKeyLearn) {
        // Records the target key before the dialog is built. The dialog is created once, and its
        // listener reads mCurrentOptKeyLearn when clicked, so a later call for another key
        // relearns that key.
        mCurrentOptKeyLearn = tcKeyLearn;
        if (null == mSheetDialog) {
            mMenuSheets = new ArrayList<>();
            mMenuSheets.add(new MenuSheet("重新学习"));
            mSheetDialog = new SheetDialog(getActivity(), mMenuSheets,
                    new SheetDialog.OnSheetClickListener() {
                        @Override
                        public void onSheetItemClick(SheetDialog.BaseSheetBean item, int pos) {
                            if (pos == 0) {
                                TCInfraredKeyLearnActivity.start(getActivity(), mTCDevices, mRemote, mCurrentOptKeyLearn);
                            }
                        }

                        @Override
                        public void onSheetDeleteClick(SheetDialog.BaseSheetBean item, int pos) {

                        }
                    }, false);
        }
        if (!mSheetDialog.isShowing()) {
            mSheetDialog.show();
        }
    }

    protected TCKeyLearnRes.TCKeyLearn mCurrentOptKeyLearn;
    public void showRenameDialog() {
        // Only a key chosen through showSheetDialog can be renamed. Confirming changes the name on
        // that in-memory entry.
        if (null == mCurrentOptKeyLearn) {
            return;
        }
        TCRenameDialog mTCRenameDialog = new TCRenameDialog(getActivity(),mCurrentOptKeyLearn.getName());
        mTCRenameDialog.setOnOkClickListener(new TCRenameDialog.OnOkClickListener() {
            @Override
            public void onOkClick(String newName) {
                mCurrentOptKeyLearn.setName(newName);
            }
        });
        mTCRenameDialog.show();
    }

    @Override
    public void onDataChange(int eventId, Object... objs) {
        // Accepts only TC_KEY_LEARN events whose first argument is a key entry. Other events and
        // payloads are ignored.
        if (eventId == TC_KEY_LEARN
                && objs != null
                && objs.length > 0
                && objs[0] instanceof TCKeyLearnRes.TCKeyLearn) {
            TCKeyLearnRes.TCKeyLearn changed = (TCKeyLearnRes.TCKeyLearn) objs[0];
            // The event carries the object the learning screen read from its own intent, not an
            // instance from this list, so entries are matched by key value. Only the first match
            // is marked learned. The full list is then written back to the per-remote cache, so
            // the next sendRequest shows the key as learned even before its refresh arrives.
            for (TCKeyLearnRes.TCKeyLearn tcKeyLearn : mTCKeyLearns) {
                if (tcKeyLearn.getKey() == changed.getKey()) {
                    tcKeyLearn.setIsLearned(true);
                    TCKeyLearnRes res = new TCKeyLearnRes();
                    res.setInfos(mTCKeyLearns);
                    PreferencesUtils.putString(getActivity(), "TC_GET_INFAKEYS" + mRemote.getRemoteID(), new Gson().toJson(res));
                    break;
                }
            }
        }
    }
}
