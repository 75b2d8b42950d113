/*
 * Remote-control page for a TV that ties each on-screen control to a fixed integer key id and
 * passes that id to inherited key-learning handlers. A short press on a numeric grid cell, a
 * circle-menu direction or a plain button goes through getLearnByKeyId into dealTCKeyLearnClick. A
 * long press goes through getLearnByKeyId into showSheetDialog. The ids exist only as literals in
 * initContentViews and the two getKeyId overloads. A new button therefore needs both its listener
 * wiring in initContentViews and a branch in getKeyId(View).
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
 * Registers itself as both the click and the long-click listener for every top and bottom button,
 * so onClick and onLongClick share the single view-to-id table in getKeyId(View).
 */
public class TCInfraredTVFragemet extends TCInfraredKeyOptFragemet implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "TCInfraredTVFragemet";

    private RecyclerView mRecyclerView;
    private TCNumAdapter mNumAdapter;

    private CircleMenu mCircleMenu;

    /**
     * Grid entries in display order; the adapter and both item listeners index it by adapter
     * position, so its order must match what the grid shows.
     */
    private List<TCNumKey> mNumData;
    public static TCInfraredTVFragemet newInstance() {

        // The bundle stays empty; nothing is passed in through arguments.
        Bundle args = new Bundle();

        TCInfraredTVFragemet fragment = new TCInfraredTVFragemet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {

        return R.layout.fragment_tc_infrared_tv;
    }


    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);


        // Rebuilt on every call with twelve entries for the three-column grid, giving four rows:
        // 1-2-3, 4-5-6, 7-8-9, then the cells labelled "-1", "0" and "999".
        mNumData = new ArrayList<>();

        mNumData.add(new TCNumKey(47, "1"));
        mNumData.add(new TCNumKey(48, "2"));
        mNumData.add(new TCNumKey(49, "3"));
        mNumData.add(new TCNumKey(50, "4"));
        mNumData.add(new TCNumKey(51, "5"));
        mNumData.add(new TCNumKey(52, "6"));
        mNumData.add(new TCNumKey(53, "7"));
        mNumData.add(new TCNumKey(54, "8"));
        mNumData.add(new TCNumKey(55, "9"));

        // Each entry pairs a key id with a label. This one carries id -1 with label "-1", and the
        // last cell of the row carries id 57 with label "999".
        mNumData.add(new TCNumKey(-1,"-1"));
        mNumData.add(new TCNumKey(56, "0"));
        mNumData.add(new TCNumKey(57,"999"));

        mRecyclerView = (RecyclerView) getView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mNumAdapter = new TCNumAdapter(getActivity(),mNumData);
        mNumAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // Position indexes mNumData directly. For example, position 10 is the "0" cell, so
                // the TCNumKey with id 56 is looked up.
                dealTCKeyLearnClick(getLearnByKeyId(mNumData.get(position)));
            }
        });
        mNumAdapter.setOnItemLongClickListener(new CommonRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ViewHolder holder, int position) {

                showSheetDialog(getLearnByKeyId(mNumData.get(position)));
                // Returns true so the long press is reported as handled.
                return true;
            }
        });
        mRecyclerView.setAdapter(mNumAdapter);

        //Circle

        mCircleMenu = (CircleMenu) getView(R.id.circle_menu);

        mCircleMenu.setOnCircleMenuClickListener(new CircleMenu.OnCircleMenuClickListener() {
            @Override
            public void onCircleMenuClick(CircleMenu circleMenu, CircleMenu.CLICK_POS position) {

                int keyId = getKeyId(position);

                dealTCKeyLearnClick(getLearnByKeyId(keyId));
            }
        });



        mCircleMenu.setOnCircleMenuLongClickListener(new CircleMenu.OnCircleMenuLongClickListener() {
            @Override
            public boolean onCircleMenuLongClick(CircleMenu circleMenu, CircleMenu.CLICK_POS position) {

                int keyId = getKeyId(position);

                showSheetDialog(getLearnByKeyId(keyId));
                return true;
            }
        });


        //top


        getView(R.id.switch_layout).setOnClickListener(this);getView(R.id.switch_layout).setOnLongClickListener(this);
        getView(R.id.slient_layout).setOnClickListener(this);getView(R.id.slient_layout).setOnLongClickListener(this);

        //bottom

        getView(R.id.vol_add_img).setOnClickListener(this);getView(R.id.vol_add_img).setOnLongClickListener(this);
        getView(R.id.vol_mins_img).setOnClickListener(this);getView(R.id.vol_mins_img).setOnLongClickListener(this);

        getView(R.id.chanel_up_img).setOnClickListener(this);getView(R.id.chanel_up_img).setOnLongClickListener(this);
        getView(R.id.chanel_down_img).setOnClickListener(this);getView(R.id.chanel_down_img).setOnLongClickListener(this);

        getView(R.id.custom_a_txt).setOnClickListener(this);getView(R.id.custom_a_txt).setOnLongClickListener(this);
        getView(R.id.custom_b_txt).setOnClickListener(this);getView(R.id.custom_b_txt).setOnLongClickListener(this);
        getView(R.id.custom_c_txt).setOnClickListener(this);getView(R.id.custom_c_txt).setOnLongClickListener(this);
        getView(R.id.custom_d_txt).setOnClickListener(this);getView(R.id.custom_d_txt).setOnLongClickListener(this);
        // Runs last, after every listener above is in place.
        sendRequest();

    }

    // Infrared key id of a circle menu direction
    private int getKeyId(CircleMenu.CLICK_POS position) {

        // Any CLICK_POS without a case below is returned as 0.
        int keyId = 0;
        switch (position){
            case UP:

                keyId = 38;
                break;
            case DOWN:

                keyId = 39;
                break;
            case LEFT:
                keyId = 40;
                break;
            case RIGHT:
                keyId = 41;
                break;
            case CENTER:
                keyId = 42;
                break;
        }


        return keyId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {
        // Uses the same getKeyId(View) as onLongClick, so a button's short and long press always
        // resolve to the same key id.
        int keyId = getKeyId(v);
        dealTCKeyLearnClick(getLearnByKeyId(keyId));
    }

    // Infrared key id of a clicked button
    private int getKeyId(View v) {
        // Views without a branch below keep 0. For example, chanel_down_img yields 43, and the
        // volume up and down buttons yield 46 and 45.
        int keyId = 0;

        int viewId = v.getId();

        if (viewId == R.id.switch_layout){
            keyId = 36;
        }else if (viewId == R.id.slient_layout){
            keyId = 37;
        }
        else if (viewId == R.id.vol_add_img){
            keyId = 46;
        }else if (viewId == R.id.vol_mins_img){
            keyId = 45;
        }else if (viewId == R.id.chanel_up_img){
            keyId = 44;
        }else if (viewId == R.id.chanel_down_img){
            keyId = 43;
        }

        else if (viewId == R.id.custom_a_txt){
            keyId = 58;
        }else if (viewId == R.id.custom_b_txt){
            keyId = 59;
        }else if (viewId == R.id.custom_c_txt){
            keyId = 60;
        }else if (viewId == R.id.custom_d_txt){
            keyId = 61;
        }


        return keyId;
    }

    @Override
    public boolean onLongClick(View v) {

        int keyId = getKeyId(v);
        showSheetDialog(getLearnByKeyId(keyId));

        return true;
    }


}
