/*
 * Opens the suggestion and complaint screen. It has no start method, so it opens only by ARouter
 * path or an explicit intent, and it hosts SuggestFragment.
 */
package com.mobile.community.activity.suggestion;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.suggestion.SuggestFragment;

@Route(path = "/baseLib/suggest_complain")
public class SuggestAndComplainActivity extends BaseFragmentContainerActivity {
    /**
     * Key for the suggestion type; MyRecordActivity also uses it. It is not final, so reassigning
     * it changes the key everywhere.
     */
    public static String SUGGESTION_TYPE="suggestionType";
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return SuggestFragment.newInstance();
    }
}
