/*
 * Remote-control page for a set-top box. It is wired like the TV page but uses its own key ids and
 * adds last-page and next-page buttons. Numeric grid cells, circle-menu directions and the plain
 * buttons each resolve to a fixed integer key id. A short press sends that id through
 * getLearnByKeyId to dealTCKeyLearnClick, and a long press sends it through getLearnByKeyId to
 * showSheetDialog. The ids come only from literals in initContentViews and the two getKeyId
 * overloads, which must stay in step with the views wired in initContentViews.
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
 * Serves as the click and long-click listener for every plain button, so both callbacks depend on
 * the one table in getKeyId(View).
 */
public class TCInfraredTopBoxFragemet extends TCInfraredKeyOptFragemet implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "TCInfraredTopBoxFragemet";

    private RecyclerView mRecyclerView;
    private TCNumAdapter mNumAdapter;

    /**
     * Display-ordered grid data; both item callbacks use the adapter position as an index into it.
     */
    private List<TCNumKey> mNumData;

    private CircleMenu mCircleMenu;

    public static TCInfraredTopBoxFragemet newInstance() {

        // The bundle stays empty; nothing is passed in through arguments.
        Bundle args = new Bundle();

        TCInfraredTopBoxFragemet fragment = new TCInfraredTopBoxFragemet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_infrared_topbox;
    }


    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        // Twelve entries fill the three-column grid in four rows. The last row carries ids 75, 86
        // and 76, labelled "999", "0" and "999".
        mNumData = new ArrayList<>();

        mNumData.add(new TCNumKey(77, "1"));
        mNumData.add(new TCNumKey(78, "2"));
        mNumData.add(new TCNumKey(79, "3"));
        mNumData.add(new TCNumKey(80, "4"));
        mNumData.add(new TCNumKey(81, "5"));
        mNumData.add(new TCNumKey(82, "6"));
        mNumData.add(new TCNumKey(83, "7"));
        mNumData.add(new TCNumKey(84, "8"));
        mNumData.add(new TCNumKey(85, "9"));

        // This cell and the last one share the label "999" and are told apart only by their ids,
        // 75 and 76.
        mNumData.add(new TCNumKey(75,"999"));
        mNumData.add(new TCNumKey(86, "0"));
        mNumData.add(new TCNumKey(76,"999"));

        mRecyclerView = (RecyclerView) getView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mNumAdapter = new TCNumAdapter(getActivity(),mNumData);

        mNumAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // Position maps straight into mNumData. Position 0 is the "1" cell with id 77, and
                // position 9 is the first "999" cell with id 75.
                dealTCKeyLearnClick(getLearnByKeyId(mNumData.get(position)));
            }
        });
        mNumAdapter.setOnItemLongClickListener(new CommonRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ViewHolder holder, int position) {

                showSheetDialog(getLearnByKeyId(mNumData.get(position)));

                // Returns true to report the long press as handled.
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
        // The page buttons exist only on this page; getKeyId(View) gives them 73 and 74.
        getView(R.id.last_page_img).setOnClickListener(this);getView(R.id.last_page_img).setOnLongClickListener(this);
        getView(R.id.next_page_img).setOnClickListener(this);getView(R.id.next_page_img).setOnLongClickListener(this);

        //bottom

        getView(R.id.vol_add_img).setOnClickListener(this);getView(R.id.vol_add_img).setOnLongClickListener(this);
        getView(R.id.vol_mins_img).setOnClickListener(this);getView(R.id.vol_mins_img).setOnLongClickListener(this);
        getView(R.id.chanel_up_img).setOnClickListener(this);getView(R.id.chanel_up_img).setOnLongClickListener(this);
        getView(R.id.chanel_down_img).setOnClickListener(this);getView(R.id.chanel_down_img).setOnLongClickListener(this);

        getView(R.id.custom_a_txt).setOnClickListener(this);getView(R.id.custom_a_txt).setOnLongClickListener(this);
        getView(R.id.custom_b_txt).setOnClickListener(this);getView(R.id.custom_b_txt).setOnLongClickListener(this);
        getView(R.id.custom_c_txt).setOnClickListener(this);getView(R.id.custom_c_txt).setOnLongClickListener(this);
        getView(R.id.custom_d_txt).setOnClickListener(this);getView(R.id.custom_d_txt).setOnLongClickListener(this);

        // Called only after all views and listeners are set up.
        sendRequest();
    }

    // Infrared key id of a circle menu direction
    private int getKeyId(CircleMenu.CLICK_POS pos) {

        // Any CLICK_POS without a case below falls through with 0; the listed directions take 64
        // to 68.
        int keyId = 0;
        switch (pos){
            case UP:

                keyId = 64;
                break;
            case DOWN:

                keyId = 65;
                break;
            case LEFT:
                keyId = 66;
                break;
            case RIGHT:
                keyId = 67;
                break;
            case CENTER:
                keyId = 68;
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
        // Short and long press give the same id, since both call getKeyId(View).
        int keyId = getKeyId(v);
        dealTCKeyLearnClick(getLearnByKeyId(keyId));
    }

    // Infrared key id of a clicked button
    private int getKeyId(View v) {
        // Returns 0 for a view with no branch. The top and bottom buttons take 62 to 74, and
        // custom_a to custom_d take 87 to 90; for example, custom_c_txt gives 89.
        int keyId = 0;

        int viewId = v.getId();

        if (viewId == R.id.switch_layout){
            keyId = 62;
        }else if (viewId == R.id.slient_layout){
            keyId = 63;
        }

        else if (viewId == R.id.last_page_img){
            keyId = 73;
        }else if (viewId == R.id.next_page_img){
            keyId = 74;
        }


        else if (viewId == R.id.vol_add_img){
            keyId = 72;
        }else if (viewId == R.id.vol_mins_img){
            keyId = 71;
        }else if (viewId == R.id.chanel_up_img){
            keyId = 70;
        }else if (viewId == R.id.chanel_down_img){
            keyId = 69;
        }

        else if (viewId == R.id.custom_a_txt){
            keyId = 87;
        }else if (viewId == R.id.custom_b_txt){
            keyId = 88;
        }else if (viewId == R.id.custom_c_txt){
            keyId = 89;
        }else if (viewId == R.id.custom_d_txt){
            keyId = 90;
        }


        return keyId;
    }

    @Override
    public boolean onLongClick(View v) {
        // Looks the id up through the same getKeyId(View) as onClick, so the sheet opens for the
        // key a short press would use.
        int keyId = getKeyId(v);
        showSheetDialog(getLearnByKeyId(keyId));

        return true;
    }

}
