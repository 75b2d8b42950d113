/*
 * Opens TalentPayFragment for one talent: start packs the talent id, portrait and user name into
 * the intent, and onCreate hands that intent to the fragment as arguments through
 * AndroidUtils.intentToFragmentArguments.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.talent.TalentPayFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * PackageName: com.mobile.community.activity
 */
public class TalentPayActivity extends BaseFragmentActivity {

    private TalentPayFragment mTalentPayFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        mTalentPayFragment = TalentPayFragment.newInstance();
        mTalentPayFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, mTalentPayFragment)
                .commit();
    }

    /**
     * Extras are keyed "talentId" (int), "portrait" and "userName" (strings); a caller launching
     * this activity another way has to use the same keys and types to supply the same data.
     */
    public static void start(Context context, int talentId, String portrait, String userName) {
        Intent intent = new Intent(context, TalentPayActivity.class);
        intent.putExtra("talentId", talentId);
        intent.putExtra("portrait", portrait);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }
}
