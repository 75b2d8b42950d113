/*
 * Holds no state or behaviour beyond what BaseViewModel supplies.
 */
package com.jalvono.community.viewmodel;

import com.jalvono.library.viewmodel.BaseViewModel;

public class SearchFunctionViewModel extends BaseViewModel {

}
