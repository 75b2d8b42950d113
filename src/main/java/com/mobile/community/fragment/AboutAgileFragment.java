/*
 * Settings screen fragment that inflates a static layout under a title head and routes clicks from
 * three rows. createView requests a head and sets mContentView, and onActivityCreated then
 * configures it in two steps: first the head bar, then the row listeners and the app name text.
 * Two of the rows open WebViewActivity with a URL and a title taken from string resources. The
 * third row only shows a toast.
 */
package com.mobile.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

/****
 * 关于我们
 *
 */
public class AboutAgileFragment extends BaseNewFragment implements View.OnClickListener {

    private RelativeLayout mAboutAgileBtn;
    private RelativeLayout mServiceArticleBtn;

    public static AboutAgileFragment newInstance() {
        return new AboutAgileFragment();
    }

    public AboutAgileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // mContentView has to be set here, before the view is built, because setInitializeView
        // later looks up every row inside it.
        mContentView = inflater.inflate(R.layout.about_agile_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both steps configure views created from createView, so they run only once the activity
        // and the view exist.
        setHeadView();
        setInitializeView();
    }


    /**
     * 初始化视图
     */
    private void setInitializeView() {
        // The guide row is wired by id alone; no field keeps a reference to it.
        mContentView.findViewById(R.id.payment_record_btn).setOnClickListener(this);
        mAboutAgileBtn = (RelativeLayout) mContentView.findViewById(R.id.about_agile_btn);
        mServiceArticleBtn = (RelativeLayout) mContentView.findViewById(R.id.service_article_btn);
        mAboutAgileBtn.setOnClickListener(this);
        mServiceArticleBtn.setOnClickListener(this);

        ((TextView) mContentView.findViewById(R.id.app_name_tv)).setText(AppVariantUtils.getFitStringFromRes(R.string
                .ygj_app_name, R.string.ysh_app_name));
    }

    private void setHeadView() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(R.string.my_setting_about_ag);
        // The right side gets an empty string, and its click handler below is left empty, so the
        // head offers only the back action.
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; an id that matches none of the three branches does nothing.
        int id = v.getId();
        if (id == R.id.payment_record_btn) {//应用引导
            // Concatenating an empty string with the CharSequence from getText turns the title
            // into a String for start.
            WebViewActivity.start(getActivity(), getResources().getString(R.string.app_guide_url), "" + getResources().getText(R.string.my_setting_function_navigation));
        } else if (id == R.id.about_agile_btn) {//关于我们
            // This row only shows a hint toast and opens no page.
            ToastUtils.showShortToast(getActivity(), R.string.function_hint);
        } else if (id == R.id.service_article_btn) { //服务协议
            WebViewActivity.start(getActivity(), getResources().getString(R.string.app_user_protocal_url), "" + getResources().getText(R.string.my_setting_service_clause));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
