/*
 * Title-bar view model for the URL switch screen, adding no state.
 */
package com.jalvono.account.viewmodel;

import com.jalvono.library.viewmodel.TitleBarViewModel;

public class SwitchUrlViewModel extends TitleBarViewModel {
}
