/*
 * Opens the detail screen for a single record, reachable by ARouter path or through start with an
 * int ID. getFragment returns a MyRecordDetailFragment built without arguments.
 */
package com.mobile.community.activity.suggestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.suggestion.MyRecordDetailFragment;

@Route(path = "/baseLib/my_record_detail")
public class MyRecordDetailActivity extends BaseFragmentContainerActivity {
    public static void start(Context context,int suggestID){
        Intent intent=new Intent(context,MyRecordDetailActivity.class);
        // The key is the literal "id" rather than a shared constant, so any reader must use the
        // same literal.
        intent.putExtra("id",suggestID);
        context.startActivity(intent);
    }
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return MyRecordDetailFragment.getInstance();
    }
}
