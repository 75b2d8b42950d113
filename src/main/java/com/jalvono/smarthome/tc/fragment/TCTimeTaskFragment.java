/*
 * Shows the timed tasks stored on a gateway found on the local network as a list, and lets the
 * user add, delete, switch on or off and re-time them. Every load, whether first load, pull to
 * refresh or a tap on the empty view, goes through searchTimedTask. When no ip is known yet, it
 * first runs a machine search that matches the device number from the intent, then fetches the
 * task list. Row callbacks from the adapter change a task in place and send it through update, and
 * hideLoadingView closes every load path. The SDK and the shared UIUtils time listener are taken
 * in initContentViews and released in onDestroyView.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCTimeTask;
import com.jalvono.smarthome.tc.adapter.TCTimeTaskAdapter;
import com.jalvono.smarthome.tc.dialog.TCTimeTaskAddDialog;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.mobile.community.widgets.loadingmanager.LoadingManager;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.bean.TimedTask;
import com.brirolor.areasdk.sdk.callback.AddTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.EditTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;
import com.brirolor.areasdk.sdk.callback.SearchTimedTaskCallBack;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * TC定时任务
 */
public class TCTimeTaskFragment extends BaseNewListViewFragment implements UIUtils.OnTimeControlListener,TCTimeTaskAdapter.OnTimeTaskItemClickListener{
    private View mNoDataView;
    private LoadingDialog mLoadingDialog;

    /**
     * Stays empty until a machine search finds a machine whose number equals mNum. searchTimedTask
     * checks it to decide whether it must search first.
     */
    private String ip;
    private String mNum;
    /**
     * Used in every SDK call, and replaced only when the matched machine reports a non-empty
     * password.
     */
    private String usePsw = "1234";

    private TCTimeTaskAdapter mAdapter;
    private LoadingManager loadingManager;
    private LoadingManager mPullUpDownUI;

    private Dialog mDialog;
    private TCTimeTaskAddDialog mTCTimeTaskAddDialog;

    private ArrayList<TCSenceRes.TCSence> mSences;

    /**
     * Type passed to the time picker and checked in onTimeContent, so only picks opened from
     * onTimeChanged change a task.
     */
    private int ACTIVITY_VISITOR_TIME = 1;

    /**
     * Kept in a field because the confirm dialog is built once, and its listener must act on the
     * most recently clicked row.
     */
    private TCTimeTask mDeleteTCTimeTask;
    /**
     * Set before the time picker opens. onTimeContent writes the picked time into this task.
     */
    private TCTimeTask mUpdateTimeTCTimeTask;

    /**
     * Builds the dialog on first use and sets the message on each call. A second call while it is
     * open only changes the text.
     */
    private void showLoadingDialog(String msg){
        if (mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog(){
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
    }

    public static TCTimeTaskFragment newInstance() {
        return new TCTimeTaskFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_time_task;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText("定时任务");
        titleHeadLayout.hideRighLayout();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // The device number, matched against each searched machine and sent with every SDK
        // request.
        mNum = intent.getStringExtra("num");
        mSences = intent.getParcelableArrayListExtra("TCSenceList");
        // Only a list of exactly five scenes is trimmed, losing its last entry so that five become
        // four. Other sizes are kept as they are. The result feeds both the scene-name lookup and
        // the add dialog.
        if (mSences != null && mSences.size() == 5){
            mSences.remove(mSences.size() - 1);
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mNoDataView = getView(R.id.empty_layout);
        // Tapping the empty view lazily creates the same background loading manager as
        // firstLoaindData, then reloads.
        mNoDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingManager == null) {
                    loadingManager = LoadingManagerFactory(LoadingUiType.BACKGROUND);
                    loadingManager.setReloadDataWhenClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
                            searchTimedTask();
                        }
                    });
                }
                loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
                searchTimedTask();
            }
        });

        mAdapter = new TCTimeTaskAdapter(getActivity());
        mAdapter.setOnTimeTaskItemClickListener(this);

        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);

        View floatingActionBtn = getView(R.id.floating_action_btn);
        floatingActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDailog();
            }
        });

        // Makes this fragment receive time-picker results in onTimeContent.
        UIUtils.getInstance().setOnTimeSelectListener(this);

        //1、初始化SDK
        AreaNetClient.init(getActivity(), 7800, 10000L);
        //2、SDK开始工作
        try {
            AreaNetClient.start();
        } catch (SocketException e) {
            ToastUtils.showErrorToast(getActivity(), "SDK 开启失败，端口被占用");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        //SDK停止工作
        try {
            // Exceptions from stopping are only logged. The shared listener is cleared afterwards
            // so UIUtils no longer calls into this view.
            AreaNetClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UIUtils.getInstance().setOnTimeSelectListener(null);
        super.onDestroyView();
    }

    @Override
    public void firstLoaindData(String currentPageTag, LoadingUiType uiType) {
        // Created once. Its reload click repeats the same start of loading and fetch.
        if (loadingManager == null) {
            loadingManager = LoadingManagerFactory(LoadingUiType.BACKGROUND);
            loadingManager.setReloadDataWhenClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
                    searchTimedTask();
                }
            });
        }
        loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
        searchTimedTask();
    }

    @Override
    public void onRefreshData(String currentPageTag, LoadingUiType uiType) {
        // Built with the uiType of the first refresh only. Later refreshes reuse it even if they
        // pass another type.
        if (mPullUpDownUI == null) {
            mPullUpDownUI = LoadingManagerFactory(uiType);
        }
        mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());
        searchTimedTask();
    }

    /**
     * Clears both loading managers and the pull-refresh spinner. It then shows the empty view only
     * if the adapter has no rows, so it runs after success and failure alike.
     */
    private void hideLoadingView(){
        if (loadingManager != null) {
            loadingManager.clearViews();
        }
        if (mPullUpDownUI != null) {
            mPullUpDownUI.clearViews();
        }
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
        if (mAdapter.isEmpty()) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }


    @Override
    public void getNextPageData(String currentPageTag, LoadingUiType uiType) {

    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // The empty state is handled by mNoDataView in hideLoadingView instead.
        return false;
    }

    @Override
    public void onBindData(Object model, Object view, boolean needRefreshList) {

    }

    /**
     * Scans for machines and stops at the first one whose number equals mNum. It stores that
     * machine's ip, plus its password if that is non-empty, then calls searchTimedTask again,
     * which now has an ip and goes straight to the fetch. A null list, no match or a failure ends
     * the loading and shows the same toast.
     */
    private void seach(){
        AreaNetClient.searchMachine(1500L, new SearchMachineCallBack() {
            @Override
            public void onSuccess(List<Machine> machineList) {
                if (machineList != null) {
                    for (Machine machine : machineList) {
                        if (mNum.equals(machine.getNum())) {
                            ip = machine.getIp();
                            if (!TextUtils.isEmpty(machine.getPassword())) {
                                usePsw = machine.getPassword();
                            }
                            searchTimedTask();
                            return;
                        }
                    }
                }
                hideLoadingView();
                ToastUtils.showShortToast(getActivity(), "未搜索到网关设备");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

                hideLoadingView();
                ToastUtils.showShortToast(getActivity(), "未搜索到网关设备");
            }
        });
    }

    private void searchTimedTask(){
        //获取定时任务列表
        if (TextUtils.isEmpty(ip)) {
            seach();
            return;
        }
        AreaNetClient.searchTimedTask(ip, mNum,usePsw,new SearchTimedTaskCallBack() {

            @Override
            public void onSuccess(List<TimedTask> timedTaskList) {
                // A null result leaves the rows already shown untouched. The empty view
                // still follows whatever the adapter holds.
                if (timedTaskList != null) {
                    mAdapter.replaceAll(convertTimedTask(timedTaskList));
                }
                hideLoadingView();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                hideLoadingView();
            }
        });
    }

    @Override
    public void onDateContent(StringBuilder yyyyMMdd, int type) {
    }

    @Override
    public void onTimeContent(StringBuilder hhmmss, int type) {
        // Picks opened with any other type are ignored. The picked hhmmss text becomes the task's
        // time, and the whole task is sent.
        if (type == ACTIVITY_VISITOR_TIME){
            mUpdateTimeTCTimeTask.setTime(hhmmss.toString());
            update(mUpdateTimeTCTimeTask);
        }
    }

    @Override
    public void onDeleteClick(final TCTimeTask tcTimeTask) {
        this.mDeleteTCTimeTask = tcTimeTask;
        if (mDialog == null) {
            // The dialog is built once. The second listener dismisses it and runs delete; the
            // first only dismisses it.
            mDialog = ResultDialog.createGreenRightTitleMsgDialog(getActivity(), "温馨提示", "确定删除定时任务吗?", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    delete();
                }
            });
        }
        if (!mDialog.isShowing()){
            mDialog.show();
        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked, TCTimeTask tcTimeTask) {
        // The row object is changed in place before the request. The list is redrawn on
        // success and reloaded from the gateway on failure.
        tcTimeTask.setStatus(isChecked ? 1 : 0);
        update(tcTimeTask);
    }

    @Override
    public void onWeekChanged(boolean isChecked, int index, TCTimeTask tcTimeTask) {
        // Flips the one weekday at index on the row's task before sending the whole task.
        tcTimeTask.setWeekCheck(isChecked,index);
        update(tcTimeTask);
    }

    @Override
    public void onTimeChanged(TCTimeTask tcTimeTask) {
        this.mUpdateTimeTCTimeTask = tcTimeTask;
        // The add dialog takes the shared listener while open, so it is claimed back here.
        UIUtils.getInstance().setOnTimeSelectListener(this);
        // Opens the picker tagged with ACTIVITY_VISITOR_TIME so onTimeContent knows to update
        // mUpdateTimeTCTimeTask.
        UIUtils.getInstance().setTimeControl(getActivity(), ACTIVITY_VISITOR_TIME);
    }

    /**
     * Wraps each gateway task and takes its scene name from the first scene whose id string equals
     * the task's scene id. For example, scene ID 3 matches a scene whose id is "3". With no match
     * the name is left unset.
     */
    private List<TCTimeTask> convertTimedTask(List<TimedTask> timedTasks){
        List<TCTimeTask> tcTimeTasks = new ArrayList<>();
        for (TimedTask timedTask:timedTasks) {
            TCTimeTask tcTimeTask = new TCTimeTask(timedTask);

            for (TCSenceRes.TCSence sence:mSences) {
                if (sence.getId().equals(String.valueOf(tcTimeTask.getSceneID()))) {
                    tcTimeTask.setSceneName(sence.getName());
                    break;
                }
            }
            tcTimeTasks.add(tcTimeTask);
        }
        return tcTimeTasks;
    }

    private List<TCTimeTask> addTimedTaskList(TCTimeTask tcTimeTask){
        // Appends to the adapter's own data list and returns that same list, which add then passes
        // back to replaceAll.
        List<TCTimeTask> tcTimeTasks = mAdapter.getData();
        tcTimeTasks.add(tcTimeTask);
        return tcTimeTasks;
    }

    private void delete(){
        if (mDeleteTCTimeTask != null) {
            showLoadingDialog("请稍候...");
            // The gateway identifies the task to remove by its task id.
            AreaNetClient.deleteTimedTask(ip, mNum, usePsw,mDeleteTCTimeTask.getTaskId(), new DeleteTimedTaskCallBack() {
                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "刪除成功");
                    // Removes the first row in the adapter's original data with the deleted task's
                    // id, then redraws and updates the empty view. If no row matches, the screen
                    // is left unchanged.
                    Iterator <TCTimeTask> iterator=mAdapter.getOriginalData().iterator();
                    while(iterator.hasNext()){
                        TCTimeTask task=iterator.next();
                        if(task.getTaskId() == mDeleteTCTimeTask.getTaskId()){
                            iterator.remove();
                            mAdapter.notifyDataSetChanged();
                            hideLoadingView();
                            return;
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "刪除失败");
                }
            });

        }
    }

    private void update(TCTimeTask tcTimeTask){
        showLoadingDialog("请稍候...");
        // Sends the whole task, converted back to the SDK type, not just the changed field.
        AreaNetClient.editTimedTask(ip, mNum, usePsw, tcTimeTask.convertTimedTask(), new EditTimedTaskCallBack() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtils.showShortToast(getActivity(), "修改成功");
                // The row already holds the new values, so success only redraws.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showShortToast(getActivity(), "修改失败");
                // On failure the list is reloaded from the gateway, which discards the in-place
                // change shown on the row.
                searchTimedTask();
            }
        });
    }

    private void add(final TCTimeTask tcTimeTask){
        showLoadingDialog("请稍候...");
        AreaNetClient.addTimedTask(ip, mNum, usePsw, tcTimeTask.convertTimedTask(), new AddTimedTaskCallBack() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtils.showShortToast(getActivity(), "添加成功");
                // On success the new task is appended locally without fetching the list again.
                mAdapter.replaceAll(addTimedTaskList(tcTimeTask));
                hideLoadingView();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                // On failure nothing is added to the list.
                ToastUtils.showShortToast(getActivity(), "添加失败");
            }
        });
    }

    private void showAddDailog(){
        // The same dialog is reused across taps until OK is pressed. Clearing the reference then
        // makes the next tap build a fresh dialog. updateTimeTaskStatus runs before every show.
        if (mTCTimeTaskAddDialog == null) {
            mTCTimeTaskAddDialog = new TCTimeTaskAddDialog(getActivity(), mSences);
            mTCTimeTaskAddDialog.setOnOkClickListener(new TCTimeTaskAddDialog.OnOkClickListener() {
                @Override
                public void onOkClick(TCTimeTask tcTimeTask) {
                    mTCTimeTaskAddDialog = null;
                    add(tcTimeTask);
                }
            });
        }
        mTCTimeTaskAddDialog.updateTimeTaskStatus();
        if (!mTCTimeTaskAddDialog.isShowing()) {
            mTCTimeTaskAddDialog.show();
        }
    }
}
