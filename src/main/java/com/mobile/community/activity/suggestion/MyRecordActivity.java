/*
 * Opens the user's record list, reachable by ARouter path or through start, which passes a
 * Serializable suggestion type. getFragment returns a MyRecordFragment built with no arguments.
 */
package com.mobile.community.activity.suggestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.suggestion.MyRecordFragment;

import java.io.Serializable;

@Route(path = "/baseLib/my_record")
public class MyRecordActivity extends BaseFragmentContainerActivity{
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return MyRecordFragment.newInstance();
    }
    /**
     * The type goes under SuggestAndComplainActivity's key, so this screen and the suggestion
     * screen share one extra name.
     */
    public static void start(Context context, Serializable suggestionType){
        Intent intent=new Intent(context,MyRecordActivity.class);
        // A null suggestionType is still stored and reads back as null.
        intent.putExtra(SuggestAndComplainActivity.SUGGESTION_TYPE,suggestionType);
        context.startActivity(intent);
    }
}
