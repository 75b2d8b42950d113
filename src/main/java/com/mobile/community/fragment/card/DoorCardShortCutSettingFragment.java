/*
 * Settings screen with one toggle for a home-screen shortcut that opens
 * ElectronicDoorCardActivity. The toggle starts checked when ShortCutUtils finds an existing
 * shortcut. Switching it on, when no shortcut with the electronic_card label exists, logs an
 * analytics event and creates the shortcut by one of two calls chosen by Android version. The
 * screen can't remove a shortcut: switching off while one exists turns the toggle back on and
 * shows a toast.
 */
package com.mobile.community.fragment.card;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ToggleButton;

import com.jalvono.base.R;
import com.jalvono.library.BaseApplication;
import com.mobile.community.activity.card.ElectronicDoorCardActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ShortCutUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.TitleHeadLayout;

public class DoorCardShortCutSettingFragment extends BaseNewFragment implements View.OnClickListener {

    private ToggleButton tbAddOrDelShortcut;

    public static DoorCardShortCutSettingFragment newInstance() {
        return new DoorCardShortCutSettingFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_door_card_shortcut_setting;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText("设置");

        // The right side of the header is hidden, so its click callback is left empty.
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
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        tbAddOrDelShortcut = getView(R.id.tb_add_or_del_shortcut);
        tbAddOrDelShortcut.setOnClickListener(this);

        // The initial state reflects whether a shortcut with this label already exists.
        tbAddOrDelShortcut.setChecked(ShortCutUtils.hasShortcut(getActivity(), "电子门卡"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tb_add_or_del_shortcut) {
            // A ToggleButton flips its checked state before calling the click listener, so
            // isChecked here is the state the user just chose.
            if (tbAddOrDelShortcut.isChecked()) {
                // Creating only when no shortcut with this label exists avoids adding a second
                // icon when the toggle is switched on again.
                if (!ShortCutUtils.hasShortcut(getActivity(), getString(R.string.electronic_card))) {
                    UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZMK_DESK_SHORTCUT_0", UmAnaliticsUtils.baseMapObj());

                    //android o以上适配，创建快捷方式
                    if (Build.VERSION.SDK_INT >= 26) {
                        ShortCutUtils.addShortCutCompact(BaseApplication.getApplication(), getString(R.string.electronic_card), R.drawable.ic_launcher_shortcut, ElectronicDoorCardActivity.class);
                    } else {
                        ShortCutUtils.addShortcut(BaseApplication.getApplication(), getString(R.string.electronic_card), R.drawable.ic_launcher_shortcut, ElectronicDoorCardActivity.class);
                    }
                    // The hasAddShortcutTips flag is set to false only on the path that creates a
                    // shortcut.
                    PreferencesUtils.putBoolean(getActivity(), "hasAddShortcutTips", false);
                }
            } else {
                // When a shortcut exists, switching off is undone and the user is told to delete
                // it by long-pressing the icon on the home screen; without one, the toggle simply
                // stays off.
                if (ShortCutUtils.hasShortcut(getActivity(), "电子门卡")) {
                    tbAddOrDelShortcut.setChecked(true);
                    toast("请到桌面上长按快捷图标删除");
                }
            }
        }
    }
}
