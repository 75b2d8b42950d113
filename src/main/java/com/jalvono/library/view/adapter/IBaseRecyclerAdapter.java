/*
 * Contract shared by these adapters: a view type for each position, the number of header rows
 * placed before the data, and a set of view-type constants.
 */
package com.jalvono.library.view.adapter;

 public interface IBaseRecyclerAdapter {

    int HEADER_VIEW = 0x00000111;

    int LOADING_VIEW = 0x00000222;

    int FOOTER_VIEW = 0x00000333;

    int EMPTY_VIEW = 0x000000555;;

    int getItemViewType(int position);

    /**
     * Adapters without header rows return 0.
     */
    int getHeaderLayoutCount();
}
