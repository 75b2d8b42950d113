/*
 * Hosts a two-page pager for entering an unattended store: page 0 is the scan-to-open fragment and
 * page 1 the location-based open fragment. onCreate initializes the door controller, builds or
 * recovers the two fragments into mFragmentList, prepares a help dialog and then calls initView.
 * initView wires the title bar, a pager adapter over that list and a page listener. The listener
 * fades two arrow images as the user swipes and records the page in mCurrentPos, which onKeyDown
 * reads to decide whether key presses go to the scan fragment first.
 */
package com.mobile.community.activity.bingo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.jalvono.library.BaseApplication;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evberix.bingoboxopendoor.presente.BingoBoxController;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.bingo.BingoLocOpenDoorFragment;
import com.mobile.community.fragment.bingo.BingoScanOpenDoorFragment;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/baseLib/bingo_opendoor")
public class BingoOpenDoorActivity extends BaseFragmentActivity {

    public static boolean DEBUG = false;

    private static final String TAG = "BingoOpenDoorActivity";

    private TitleHeadLayout mTitleBar;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private ImageView mLeftImg;
    private ImageView mRightImg;
    BingoLocOpenDoorFragment mBingoLocOpenDoorFragment;
    BingoScanOpenDoorFragment mBingoScanOpenDoorFragment;
    private Dialog mDescDialog;
    /**
     * Index of the selected page, set only in onPageSelected; it starts at 0, matching the pager's
     * first page.
     */
    private int mCurrentPos;

    /**
     * Starts the screen without a title extra, so initView falls back to the default title
     * resource.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BingoOpenDoorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingo_open_door);
        // Runs before the fragments are created and before they are attached to the pager in
        // initView.
        BingoBoxController.getInstance().init(BaseApplication.getApplication());
        mFragmentList = new ArrayList<>();
        mBingoScanOpenDoorFragment = new BingoScanOpenDoorFragment();
        mBingoLocOpenDoorFragment = new BingoLocOpenDoorFragment();
        // After recreation the pager reuses the fragments restored by the fragment manager.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BingoScanOpenDoorFragment) {
                    mBingoScanOpenDoorFragment = (BingoScanOpenDoorFragment) fragment;
                } else if (fragment instanceof BingoLocOpenDoorFragment) {
                    mBingoLocOpenDoorFragment = (BingoLocOpenDoorFragment) fragment;
                }
            }
        }
        // This order fixes the page indices, scan as page 0 and location as page 1, which
        // onPageScrolled, onPageSelected and onKeyDown all rely on.
        mFragmentList.add(mBingoScanOpenDoorFragment);
        mFragmentList.add(mBingoLocOpenDoorFragment);
        // Created once up front and only shown later from the title bar's right icon; the message
        // walks through entering, choosing items, paying and leaving.
        mDescDialog = ResultDialog.createPointTitleMsgDialog(BingoOpenDoorActivity.this,"如何使用","欢迎使用乐居24小时无人便利店，购物流程如下：","1：进入便利店\n" +
                "你可以通过扫描便利店门口二维码进入超市，或向左滑动屏幕，使用点击开门的方式进入超市。\n" +
                "2：自助选购\n" +
                "将商品放置到收银台检测区。\n" +
                "3：扫码付款\n" +
                "扫码支付并取走商品。\n" +
                "4：离开便利店\n" +
                "在门口检测区稍等片刻，自动开门。\n");
        initView();
    }

    private void initView() {
        mTitleBar = (TitleHeadLayout)findViewById(R.id.title_bar);
        String title ="";
        if (getIntent()!=null){
            title = getIntent().getStringExtra("title");
        }
        // A missing or empty title extra uses the bingo_open_door string resource instead.
        mTitleBar.setTitleText(TextUtils.isEmpty(title)?getResources().getString(R.string.bingo_open_door):title);
        mTitleBar.setRightImageResource(R.drawable.icon_question);
        mTitleBar.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onRightClickListener() {
                // The isShowing check keeps repeated taps from showing a dialog that is already
                // open.
                if (mDescDialog!=null && !mDescDialog.isShowing()){
                    mDescDialog.show();
                }
            }
        });
        mLeftImg = (ImageView)findViewById(R.id.left_img);
        mRightImg = (ImageView)findViewById(R.id.right_img);
        mViewPager = (ViewPager)findViewById(R.id.view_pager);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that page, so after recreation the restored instances picked up in onCreate are the ones
        // actually on screen.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList == null?0:mFragmentList.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.i(TAG,"position:"+position);
                LogUtils.i(TAG,"positionOffset:"+positionOffset);
                LogUtils.i(TAG,"positionOffsetPixels:"+positionOffsetPixels);
                // Both arrows become visible during any scroll and are faded by the offset;
                // onPageSelected then hides the arrow that points past the end.
                mLeftImg.setVisibility(View.VISIBLE);
                mRightImg.setVisibility(View.VISIBLE);
                switch (position) {
                    case 0:
                        // On page 0 the offset grows from 0 toward 1 while swiping to page 1, e.g.
                        // an offset of 0.3 gives the left arrow alpha 0.3 and the right arrow 0.7.
                        mLeftImg.setAlpha(positionOffset);
                        mRightImg.setAlpha(1 - positionOffset);
                        break;

                    case 1:
                        // With only two pages, position 1 is reported only when settled on the
                        // last page with offset 0, giving the left arrow full alpha and the right
                        // arrow none.
                        mLeftImg.setAlpha(1 - positionOffset);
                        mRightImg.setAlpha(positionOffset);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
                // Page 0 hides the left arrow and shows the right one, and page 1 does the
                // reverse, so the visible arrow always points at the other page.
                if (position!=1){
                    mLeftImg.setVisibility(View.GONE);
                    mRightImg.setVisibility(View.VISIBLE);
                }else{
                    mLeftImg.setVisibility(View.VISIBLE);
                    mRightImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only while the scan page is current does that fragment see the key first; if it returns
        // true the event is consumed, otherwise, and on page 1, normal activity handling applies.
        if (mCurrentPos ==0 && mBingoScanOpenDoorFragment!=null){
           if (mBingoScanOpenDoorFragment.onKeyDown(keyCode,event)){
               return true;
           }else{
               return super.onKeyDown(keyCode, event);
           }
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
