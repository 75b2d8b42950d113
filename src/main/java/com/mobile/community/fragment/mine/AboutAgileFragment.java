/*
 * Shows an about screen with the app version, the variant-specific app name and icon, and rows
 * that open web pages, run an update check or show a hint. createView asks for a header and
 * inflates mContentView. onActivityCreated then styles the header and wires the rows; both steps
 * need the views that createView created. Every row click goes through onClick, which picks the
 * action by view id.
 */
package com.mobile.community.fragment.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;

public class AboutAgileFragment extends BaseNewFragment implements View.OnClickListener
{

    private RelativeLayout mAboutAgileBtn;
    private RelativeLayout mServiceArticleBtn;

    public static AboutAgileFragment newInstance()
    {
        return new AboutAgileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater)
    {
        super.createView(inflater);

        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.about_agile_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Header and rows are set up only after the base onActivityCreated, once mContentView and
        // mHeadLayout exist.
        setHeadView();
        setInitializeView();

    }

    private void setInitializeView()
    {
        // The row with id payment_record_btn opens the function navigation guide page (see
        // onClick).
        mContentView.findViewById(R.id.payment_record_btn).setOnClickListener(this);
        mAboutAgileBtn = (RelativeLayout) mContentView.findViewById(R.id.about_agile_btn);
        mServiceArticleBtn = (RelativeLayout) mContentView.findViewById(R.id.service_article_btn);
        mAboutAgileBtn.setOnClickListener(this);
        mServiceArticleBtn.setOnClickListener(this);
        ((TextView) mContentView.findViewById(R.id.about_version)).setText(AndroidUtils
                .getVersionName(getActivity()));
        ((TextView) mContentView.findViewById(R.id.about_version_text)).setText(AndroidUtils
                .getVersionName(getActivity()));
        ((TextView) mContentView.findViewById(R.id.app_name_tv)).setText(AppVariantUtils
                .getFitStringFromRes(R.string.ygj_app_name, R.string.ysh_app_name));
        ((ImageView) mContentView.findViewById(R.id.about_icon)).setImageResource(AppVariantUtils
                .getFitResId(R.drawable.ic_launcher, R.drawable.ic_launcher_ysh));
        // The row with id dial_custom_service_telephone starts a manual update check, not a phone
        // call.
        getView(R.id.dial_custom_service_telephone).setOnClickListener(this);
        getView(R.id.privacy_policy_layout).setOnClickListener(this);
    }

    private void setHeadView()
    {
        // White header with the right image hidden and the right text blanked, so only the title
        // and the back action remain.
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(AppVariantUtils.getFitStringFromRes(
                R.string.my_setting_about_ag, R.string.ysh_my_setting_about_ag));
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener()
        {

            @Override
            public void onBackClickListener()
            {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener()
            {
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        // Each branch matches one view wired in setInitializeView. Web pages take their URL and
        // title from string resources; appending "" turns the CharSequence title into a String.
        if (viewId == R.id.payment_record_btn)
        {
            // 功能导航说明
            WebViewActivity.start(getActivity(), getResources().getString(
                    R.string.app_guide_url), getResources().getText(
                    R.string.my_setting_function_navigation) + "");
        }
        else if (viewId == R.id.dial_custom_service_telephone)
        {
            // 升级版本
            UpdateHelper.getInstance().init(getActivity(), Color.parseColor("#0A93DB"));
            // init must run before these calls. With debug mode off, the update check is then run
            // for this app's own package name.
            UpdateHelper.getInstance().setDebugMode(false);
            UpdateHelper.getInstance().manualUpdate(getActivity().getPackageName());
        }
        else if (viewId == R.id.about_agile_btn)
        {
            // 给一个评价，暂没有做此功能
            ToastUtils.showShortToast(getActivity(), R.string.function_hint);
        }
        else if (viewId == R.id.service_article_btn)
        {
            // 服务条款
            WebViewActivity.start(getActivity(), getResources().getString(
                    R.string.app_user_protocal_url), getResources().getText(
                    R.string.my_setting_service_clause) + "");
        }
        else if (viewId == R.id.privacy_policy_layout)
        {
            // 隐私政策
            WebViewActivity.start(getActivity(), getResources().getString(
                    R.string.app_privacy_policy_url), getResources().getText(
                    R.string.my_setting_privacy_policy) + "");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
