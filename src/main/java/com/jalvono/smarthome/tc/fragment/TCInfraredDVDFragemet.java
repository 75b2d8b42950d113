/*
 * Binds a DVD-style infrared remote screen in which a circular direction pad and a set of named
 * buttons each translate to a fixed numeric key id. The key id is resolved to an entry through the
 * inherited getLearnByKeyId. A short press passes that entry to dealTCKeyLearnClick, and a long
 * press passes it to showSheetDialog, both inherited from TCInfraredKeyOptFragemet. The fragment
 * itself is the click and long-click listener for every plain button, so all button handling
 * funnels through the two getKeyId overloads. sendRequest is called only after every listener is
 * attached.
 */
package com.jalvono.smarthome.tc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.widget.CircleMenu;

public class TCInfraredDVDFragemet extends TCInfraredKeyOptFragemet implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Returns an instance carrying an empty argument Bundle, so callers need not supply any
     * arguments.
     */
    public static TCInfraredDVDFragemet newInstance() {
        Bundle bundle = new Bundle();
        TCInfraredDVDFragemet fragemet = new TCInfraredDVDFragemet();
        fragemet.setArguments(bundle);
        return fragemet;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_infrared_dvd;
    }

    private static final String TAG = "TCInfraredTopBoxFragemet";
    private CircleMenu mCircleMenu;

    @Override
    protected void initContentViews(@Nullable Bundle bundle) {
        // The base setup runs before this class wires its own views and listeners.
        super.initContentViews(bundle);
        mCircleMenu = (CircleMenu) getView(R.id.circle_menu);
        mCircleMenu.setOnCircleMenuClickListener(new CircleMenu.OnCircleMenuClickListener() {
            @Override
            public void onCircleMenuClick(CircleMenu menu, CircleMenu.CLICK_POS pos) {
                // Direction-pad taps use the same key-id lookup as ordinary buttons, through the
                // CLICK_POS overload; for example, CENTER becomes 97.
                int keyId = getKeyId(pos);
                dealTCKeyLearnClick(getLearnByKeyId(keyId));
            }
        });
        mCircleMenu.setOnCircleMenuLongClickListener(new CircleMenu.OnCircleMenuLongClickListener() {
            @Override
            public boolean onCircleMenuLongClick(CircleMenu menu, CircleMenu.CLICK_POS pos) {
                // A long press opens the sheet for the same key instead of triggering it.
                int keyId = getKeyId(pos);
                showSheetDialog(getLearnByKeyId(keyId));
                return true;
            }
        });

        // Each button registers this fragment for both short and long presses; a view added to the
        // layout needs both calls here and a branch in getKeyId(View), or it resolves to key id 0.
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

        getView(R.id.pre_btn).setOnClickListener(this);
        getView(R.id.pre_btn).setOnLongClickListener(this);

        getView(R.id.fast_rewind_btn).setOnClickListener(this);
        getView(R.id.fast_rewind_btn).setOnLongClickListener(this);

        getView(R.id.fast_foward_btn).setOnClickListener(this);
        getView(R.id.fast_foward_btn).setOnLongClickListener(this);

        getView(R.id.next_btn).setOnClickListener(this);
        getView(R.id.next_btn).setOnLongClickListener(this);

        getView(R.id.stop_btn).setOnClickListener(this);
        getView(R.id.stop_btn).setOnLongClickListener(this);

        getView(R.id.play_btn).setOnClickListener(this);
        getView(R.id.play_btn).setOnLongClickListener(this);

        getView(R.id.pause_btn).setOnClickListener(this);
        getView(R.id.pause_btn).setOnLongClickListener(this);

        getView(R.id.eject_btn).setOnClickListener(this);
        getView(R.id.eject_btn).setOnLongClickListener(this);

        getView(R.id.vol_channel_btn).setOnClickListener(this);
        getView(R.id.vol_channel_btn).setOnLongClickListener(this);

        getView(R.id.return_btn).setOnClickListener(this);
        getView(R.id.return_btn).setOnLongClickListener(this);

        getView(R.id.custom_a_txt).setOnClickListener(this);
        getView(R.id.custom_a_txt).setOnLongClickListener(this);

        getView(R.id.custom_b_txt).setOnClickListener(this);
        getView(R.id.custom_b_txt).setOnLongClickListener(this);

        getView(R.id.custom_c_txt).setOnClickListener(this);
        getView(R.id.custom_c_txt).setOnLongClickListener(this);

        getView(R.id.custom_d_txt).setOnClickListener(this);
        getView(R.id.custom_d_txt).setOnLongClickListener(this);

        // Triggered only once every listener above is in place.
        sendRequest();
    }

    /**
     * Maps a direction-pad position to its key id, from UP 93 through CENTER 97; a position not
     * listed keeps the default 0.
     */
    private int getKeyId(CircleMenu.CLICK_POS pos) {
        int keyId = 0;
        switch (pos) {
            case UP:
                keyId = 93;
                break;
            case DOWN:
                keyId = 94;
                break;
            case LEFT:
                keyId = 95;
                break;
            case RIGHT:
                keyId = 96;
                break;
            case CENTER:
                keyId = 97;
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
        // A short press resolves the view to its key id and hands the matching learn entry to
        // dealTCKeyLearnClick.
        dealTCKeyLearnClick(getLearnByKeyId(getKeyId(v)));
    }

    /**
     * Compares the view's resource id against each wired button in turn and returns the first
     * match; for example, eject_btn gives 98 and custom_d_txt gives 113. Any other view returns 0.
     */
    private int getKeyId(View v) {
        int keyId = 0;

        int id = v.getId();

        if (id == R.id.switch_layout) {
            keyId = 91;
        } else if (id == R.id.slient_layout) {
            keyId = 92;
        } else if (id == R.id.eject_btn) {
            keyId = 98;
        } else if (id == R.id.vol_mins_img) {
            keyId = 99;
        } else if (id == R.id.vol_add_img) {
            keyId = 100;
        } else if (id == R.id.chanel_up_img) {
            keyId = 106;
        } else if (id == R.id.chanel_down_img) {
            keyId = 109;
        } else if (id == R.id.vol_channel_btn) {
            keyId = 101;
        } else if (id == R.id.pause_btn) {
            keyId = 102;
        } else if (id == R.id.play_btn) {
            keyId = 103;
        } else if (id == R.id.stop_btn) {
            keyId = 104;
        } else if (id == R.id.return_btn) {
            keyId = 105;
        } else if (id == R.id.pre_btn) {
            keyId = 106;
        } else if (id == R.id.fast_rewind_btn) {
            keyId = 107;
        } else if (id == R.id.fast_foward_btn) {
            keyId = 108;
        } else if (id == R.id.next_btn) {
            keyId = 109;
        } else if (id == R.id.custom_a_txt) {
            keyId = 110;
        } else if (id == R.id.custom_b_txt) {
            keyId = 111;
        } else if (id == R.id.custom_c_txt) {
            keyId = 112;
        } else if (id == R.id.custom_d_txt) {
            keyId = 113;
        }

        return keyId;
    }


    @Override
    public boolean onLongClick(View v) {
        // Always returns true, reporting the long press as handled after the sheet for that key is
        // opened.
        showSheetDialog(getLearnByKeyId(getKeyId(v)));
        return true;

    }
}
