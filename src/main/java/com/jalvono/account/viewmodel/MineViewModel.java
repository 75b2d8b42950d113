/*
 * Toggles a night-theme flag on each settings tap and notifies ThemeManager of the new value; the
 * flag is package-private so the cache binder can load and save it.
 */
package com.jalvono.account.viewmodel;

import android.view.View;

import com.jalvono.library.manager.ThemeManager;
import com.jalvono.library.viewmodel.BaseViewModel;

public class MineViewModel extends BaseViewModel {

    boolean isNightTheme;

    public View.OnClickListener onSettingClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNightTheme = !isNightTheme;
                ThemeManager.getInstance().notifyThemeChange(isNightTheme);
            }
        };
    }


}
