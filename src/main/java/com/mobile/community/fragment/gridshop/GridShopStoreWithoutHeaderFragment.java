/*
 * The same store grid and menu, created with no arguments and with isHasHeader returning false so
 * no title header is set up.
 */
package com.mobile.community.fragment.gridshop;

public class GridShopStoreWithoutHeaderFragment extends GridShopStoreRecyclerViewFragment {

	public static GridShopStoreWithoutHeaderFragment newInstance() {
		return new GridShopStoreWithoutHeaderFragment();
	}

	@Override
	protected boolean isHasHeader() {
		return false;
	}
}
