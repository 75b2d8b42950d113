/*
 * Saves the user's chosen card order: onRightClick collects function ids from the adapter's first
 * group via getSelectFunction, sends them to the server, and on success updates the cached order
 * in ConfigurableManager and posts an event for other listeners. setAdapter must be called first,
 * otherwise an empty id string is sent.
 */
package com.jalvono.community.viewmodel;

import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.community.R;
import com.jalvono.community.model.EditFunctionChild;
import com.jalvono.community.service.MainApiService;
import com.jalvono.community.view.adapter.EditComponentAdapter;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.library.viewmodel.LoadingDialogViewModel;

import io.reactivex.functions.Consumer;

import java.util.List;

public class EditComponenViewModel extends LoadingDialogViewModel {

    private EditComponentAdapter mAdapter;
    MainApiService mMainApiService = new MainApiService();

    public void setAdapter(EditComponentAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onRightClick() {
        showLoadingDialog(R.string.submiting);
        // Computed once and final so the success callback caches exactly the string that was sent.
        final String ids = getSelectFunction();
        mMainApiService.saveUserCardOrder(ids)
                .subscribe(new Consumer<NoneBusiness>() {
                    @Override
                    public void accept(NoneBusiness noneBusiness) throws Exception {
                        dismissLoadingDialog();
                        showToast(R.string.completed);

                        //更新缓存数据
                        ConfigurableManager.getInstance().getUserConfOrderResp().setCardIds(ids);
                        // Hands the modified object back through the setter rather than relying
                        // only on the in-place change.
                        ConfigurableManager.getInstance().setUserConfOrderResp(ConfigurableManager.getInstance().getUserConfOrderResp());

                        //通知其余fragment
                        EventBusManager.getInstance().post(new EventMessage<Object>("from_order_index_bottom_card_to_all"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the dialog is closed; the cache and listeners keep the
                        // previous order.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Returns "" with no adapter and "0" when group 0 has no children; otherwise joins the
     * non-null function ids with commas, e.g. ids 3 and 7 build "3,7," and become "3,7" once the
     * trailing comma is removed. If every child lacks a function the result is "".
     */
    private String getSelectFunction() {
        if (mAdapter == null) {
            return "";
        }
        List<EditFunctionChild> selectFunctionChild = mAdapter.getProvider().getChildItems(0);
        if (selectFunctionChild == null || selectFunctionChild.isEmpty()) {
            return "0";
        }

        StringBuilder ids = new StringBuilder();
        for (EditFunctionChild child : selectFunctionChild) {
            ConfigFunction func = child.getConfigFunction();
            if (func != null) {
                ids.append(func.getId()).append(",");
            }
        }
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }
}
