/*
 * Pop-up advertisement screen. startPopAdActivityByADlist launches it with the ad list as an extra
 * under PopAdFragment.DATA_LIST_EXTRA, and getFragment supplies the PopAdFragment that the
 * container base class shows.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.bean.ad.PopupAd;
import com.mobile.community.fragment.PopAdFragment;
import com.mobile.community.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

@Route(path = "/baseLib/pop_ad")
public class PopAdActivity extends BaseFragmentContainerActivity {

    /**
     * 通过广告管理返回的广告列表开启popAd的activity
     *
     * @param adList
     * @param context
     */
    public static void startPopAdActivityByADlist(List<PopupAd> adList, Context context) {
        // A null or empty list starts nothing, so no pop-up appears when there are no ads.
        if (!CollectionUtils.isNullOrEmpty(adList)) {
            Intent intent = new Intent(context, PopAdActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
            // start this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The cast throws ClassCastException unless the list object itself implements
            // Serializable, as ArrayList does.
            intent.putExtra(PopAdFragment.DATA_LIST_EXTRA, (Serializable)adList);
            context.startActivity(intent);
        }
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new PopAdFragment();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
