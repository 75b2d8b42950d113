/*
 * Shows why a store's audit failed: start carries the reason text under AUDIT_FAIL_REASON, and
 * getFragment returns a new GridShopAuditFailFragment.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.gridshop.GridShopAuditFailFragment;

public class GridShopAuditFailActivity extends BaseFragmentContainerActivity {

    public static final String AUDIT_FAIL_REASON = "audit_fail_reason";

    /**
     * A null reason is stored as a null String extra rather than being left out.
     */
    public static void start(Context context, String auditFailReason){
        Intent intent = new Intent(context, GridShopAuditFailActivity.class);
        intent.putExtra(AUDIT_FAIL_REASON, auditFailReason);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return GridShopAuditFailFragment.newInstance();
    }
}
