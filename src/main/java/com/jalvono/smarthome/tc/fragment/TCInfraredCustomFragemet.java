/*
 * Drives a custom infrared remote screen whose key codes depend on mRemote.getRemoteID(). ID 5
 * selects one code set, and any other ID selects a second set for the fixed buttons and the circle
 * menu; only IDs 5 and 6 get grid entries. initContentViews fills a three-column grid from a list
 * built for the remote and wires the grid, a CircleMenu and six buttons. Each tap resolves a learn
 * entry through getLearnByKeyId and passes it to dealTCKeyLearnClick, and each long press passes
 * it to showSheetDialog. Grid items pass their TCNumKey object to the lookup, while the menu and
 * buttons pass an int code.
 */
package com.jalvono.smarthome.tc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCNumKey;
import com.jalvono.smarthome.tc.adapter.TCNumAdapter;
import com.jalvono.smarthome.widget.CircleMenu;
import com.github.zeng1990java.commonadapter.CommonRecyclerAdapter;
import com.github.zeng1990java.commonadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 红外 自定义遥控界面
 */
public class TCInfraredCustomFragemet extends TCInfraredKeyOptFragemet implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "TCInfraredTopBoxFragemet";

    /**
     * Backs the grid adapter and is indexed by the clicked position, so it must stay the same list
     * the adapter was given, in the same order.
     */
    private List<TCNumKey> mNumData;
    private RecyclerView mRecyclerView;
    private TCNumAdapter mNumAdapter;
    private CircleMenu mCircleMenu;

    /**
     * 获取自定义实例
     *
     * @return
     */
    public static TCInfraredCustomFragemet newInstance() {
        Bundle args = new Bundle();
        TCInfraredCustomFragemet fragment = new TCInfraredCustomFragemet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_infrared_custom;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // A new list is built on each call. mRemote must already be set here, because it is read
        // right away.
        mNumData = new ArrayList<>();
        // Each remote gets 15 entries, which fill five rows of three: twelve custom keys, two
        // entries with code -1, then one final entry. Remote IDs other than 5 and 6 leave the list
        // empty, so the grid shows nothing while the other controls still use the second code set.
        if (mRemote.getRemoteID() == 5) {
            mNumData.add(new TCNumKey(126, "自定义"));
            mNumData.add(new TCNumKey(127, "自定义"));
            mNumData.add(new TCNumKey(128, "自定义"));
            mNumData.add(new TCNumKey(129, "自定义"));
            mNumData.add(new TCNumKey(130, "自定义"));
            mNumData.add(new TCNumKey(131, "自定义"));
            mNumData.add(new TCNumKey(132, "自定义"));
            mNumData.add(new TCNumKey(133, "自定义"));
            mNumData.add(new TCNumKey(134, "自定义"));
            mNumData.add(new TCNumKey(135, "自定义"));
            mNumData.add(new TCNumKey(136, "自定义"));
            mNumData.add(new TCNumKey(137, "自定义"));
            mNumData.add(new TCNumKey(-1, "-1"));
            mNumData.add(new TCNumKey(-1, "-1"));
            mNumData.add(new TCNumKey(123, "999"));
        } else if (mRemote.getRemoteID() == 6) {
            // These codes are not in ascending order (153 to 157, then 150 to 152, then 158 to
            // 161). List order is grid order, so reordering entries moves keys on screen.
            mNumData.add(new TCNumKey(153, "自定义"));
            mNumData.add(new TCNumKey(154, "自定义"));
            mNumData.add(new TCNumKey(155, "自定义"));
            mNumData.add(new TCNumKey(156, "自定义"));
            mNumData.add(new TCNumKey(157, "自定义"));
            mNumData.add(new TCNumKey(150, "自定义"));
            mNumData.add(new TCNumKey(151, "自定义"));
            mNumData.add(new TCNumKey(152, "自定义"));
            mNumData.add(new TCNumKey(158, "自定义"));
            mNumData.add(new TCNumKey(159, "自定义"));
            mNumData.add(new TCNumKey(160, "自定义"));
            mNumData.add(new TCNumKey(161, "自定义"));
            mNumData.add(new TCNumKey(-1, "-1"));
            mNumData.add(new TCNumKey(-1, "-1"));
            mNumData.add(new TCNumKey(147, "999"));
        }

        mRecyclerView = (RecyclerView) getView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mNumAdapter = new TCNumAdapter(getActivity(), mNumData);
        mNumAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The TCNumKey itself is passed to getLearnByKeyId rather than an int code, and
                // this includes the entries whose code is -1.
                dealTCKeyLearnClick(getLearnByKeyId(mNumData.get(position)));

            }
        });

        mNumAdapter.setOnItemLongClickListener(new CommonRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ViewHolder holder, int position) {
                showSheetDialog(getLearnByKeyId(mNumData.get(position)));
                return true;
            }
        });
        mRecyclerView.setAdapter(mNumAdapter);


        mCircleMenu = (CircleMenu) getView(R.id.circle_menu);
        mCircleMenu.setOnCircleMenuClickListener(new CircleMenu.OnCircleMenuClickListener() {
            @Override
            public void onCircleMenuClick(CircleMenu menu, CircleMenu.CLICK_POS pos) {
                // Tap and long press on the menu both use getKeyId(CLICK_POS), so they always
                // agree on the code.
                int keyId = getKeyId(pos);
                dealTCKeyLearnClick(getLearnByKeyId(keyId));
            }
        });
        mCircleMenu.setOnCircleMenuLongClickListener(new CircleMenu.OnCircleMenuLongClickListener() {
            @Override
            public boolean onCircleMenuLongClick(CircleMenu menu, CircleMenu.CLICK_POS pos) {
                int keyId = getKeyId(pos);
                showSheetDialog(getLearnByKeyId(keyId));
                return true;
            }
        });

        // These six controls share onClick and onLongClick, which map the view id to a code
        // through getKeyId(View).
        getView(R.id.switch_layout).setOnClickListener(this);
        getView(R.id.switch_layout).setOnLongClickListener(this);
        getView(R.id.slient_layout).setOnClickListener(this);
        getView(R.id.slient_layout).setOnLongClickListener(this);
        getView(R.id.vol_add_img).setOnClickListener(this);
        getView(R.id.vol_add_img).setOnLongClickListener(this);
        getView(R.id.vol_mins_img).setOnClickListener(this);
        getView(R.id.vol_mins_img).setOnLongClickListener(this);

        getView(R.id.chanel_up_img).setOnClickListener(this);
        getView(R.id.chanel_up_img).setOnLongClickListener(this);
        getView(R.id.chanel_down_img).setOnClickListener(this);
        getView(R.id.chanel_down_img).setOnLongClickListener(this);


        sendRequest();
    }

    /**
     * 获取转盘按键的码值
     *
     * @param pos 按下的按键位置
     * @return 对应的key码
     */
    private int getKeyId(CircleMenu.CLICK_POS pos) {
        // Remote 5 uses codes 116 to 120. Every other remote uses the same positions shifted by
        // 24; for example, LEFT gives 118 or 142.
        if (mRemote.getRemoteID() == 5) {

            // A position that no case matches keeps 0, which then goes to getLearnByKeyId
            // unchanged.
            int keyId = 0;
            switch (pos) {
                case LEFT:
                    keyId = 118;
                    break;
                case RIGHT:
                    keyId = 119;
                    break;
                case UP:
                    keyId = 116;
                    break;
                case DOWN:
                    keyId = 117;
                    break;
                case CENTER:
                    keyId = 120;
                    break;
            }
            return keyId;
        } else {
            int keyId = 0;
            switch (pos) {
                case LEFT:
                    keyId = 142;
                    break;
                case RIGHT:
                    keyId = 143;
                    break;
                case UP:
                    keyId = 140;
                    break;
                case DOWN:
                    keyId = 141;
                    break;
                case CENTER:
                    keyId = 144;
                    break;
            }
            return keyId;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        dealTCKeyLearnClick(getLearnByKeyId(getKeyId(v)));
    }

    /**
     * 获取按键的key码
     *
     * @param v
     * @return
     */
    private int getKeyId(View v) {
        int resId = v.getId();
        // Each control picks its remote-5 code or, for any other remote, that code plus 24. For
        // example, vol_add_img gives 122 on remote 5 and 146 otherwise, and chanel_down_img gives
        // 125 or 149. An unlisted view gives 0.
        return resId == R.id.switch_layout
                ? mRemote.getRemoteID() == 5
                ? 114 : 138 :
                resId == R.id.slient_layout
                        ? mRemote.getRemoteID() == 5
                        ? 115 : 139 :
                        resId == R.id.vol_add_img
                                ? mRemote.getRemoteID() == 5
                                ? 122 : 146 :
                                resId == R.id.vol_mins_img
                                        ? mRemote.getRemoteID() == 5
                                        ? 121 : 145 :
                                        resId == R.id.chanel_up_img
                                                ? mRemote.getRemoteID() == 5
                                                ? 124 : 148 :
                                                resId == R.id.chanel_down_img
                                                        ? mRemote.getRemoteID() == 5
                                                        ? 125 : 149 : 0;
    }


    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the view does not also report it as a click.
        showSheetDialog(getLearnByKeyId(getKeyId(v)));
        return true;
    }
}
