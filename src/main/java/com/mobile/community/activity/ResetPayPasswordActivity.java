/*
 * Container activity for ResetPayPasswordFragment. getFragment builds a new instance on every call
 * and ignores savedInstanceState.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.fragment.payment.ResetPayPasswordFragment;

/**
 * 重置支付密码：从支付密码输入框的“忘记密码”进入，承载 ResetPayPasswordFragment。
 */
public class ResetPayPasswordActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return ResetPayPasswordFragment.newInstance();
    }
}
