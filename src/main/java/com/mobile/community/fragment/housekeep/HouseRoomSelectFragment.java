/*
 * Shows a single-choice list of fixed strings and a header with a confirm text on the right.
 * Pressing that text reads the list's checked position and shows it in a short toast. Back
 * finishes the host activity.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

public class HouseRoomSelectFragment extends BaseNewFragment {
    private ListView listview;
    /**
     * Holds ten two-character strings, shown in array order, so row positions run from 0 to 9.
     */
    private String[] GENRES=new String[]{"11","22","33","44","55","66","77","88","99","00"};
    public static HouseRoomSelectFragment newInstance() {
        return new HouseRoomSelectFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.house_room_select_fragment, null,
                false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }
    private void setInitializeView(){
        listview = (ListView) mContentView.findViewById(R.id.listview);

        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice, GENRES);
        listview.setAdapter(adapter);
    }
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.house_room_select);

        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // The right text acts as the confirm action and is colored with green_gj_t.
        mHeadLayout.setRightAgainText("确定");
        mHeadLayout.setRightTextColor(ContextCompat.getColor(getContext(), R.color.green_gj_t));
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // getCheckedItemPosition returns ListView.INVALID_POSITION, which is -1, when no
                // row is checked. For example, checking the row "33" gives 2, and the toast shows
                // "2".
                int position=listview.getCheckedItemPosition();
                ToastUtils.showShortToast(getActivity(), position+"");
            }
        });

    }
}
