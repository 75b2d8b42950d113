/*
 * Shows an unlock animation placed over a shortcut icon whose screen bounds arrive in the page
 * arguments. onShow() centres the layout on those bounds and records which half of the screen they
 * sit on, and once shown the page sends 2004 with key_2 set. Message 2006 starts the rotate
 * animation on shortcutRotate. Messages 2008, 2015 and 2016 end that animation, set a text for the
 * outcome and slide shortcutBack open to reveal it. When the slide ends, 1101 is sent after 1000
 * ms, and the side value chosen in onShow() decides which views the slide moves.
 */
package com.dranoto.smartlife.sdk.ui.lock;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.utils.StatusBarUtils;
import com.dranoto.animation2.PropertyAnimator;
import com.dranoto.animation2.Transition;
import com.dranoto.animation2.TransitionSet;
import com.dranoto.animation.interpolator.Interpolators;
import com.dranoto.smartlife.sdk.page.base.PageEnv;
import com.dranoto.smartlife.sdk.device.ResourceIds;
import com.dranoto.smartlife.sdk.lock.Const;
import com.dranoto.smartlife.sdk.ui.base.MessagePage;

import net.neevek.android.lib.paginize.annotation.InjectViewByName;
import net.neevek.android.lib.paginize.annotation.PageLayoutName;

@PageLayoutName("lope_view_open_lock_by_shortcut")
public final class ShortcutLockPage extends MessagePage {

    @InjectViewByName("lope_shortcut")
    private RelativeLayout shortcutLayout;
    @InjectViewByName("lope_shortcut_icon_iv")
    private ImageView shortcutIcon;
    @InjectViewByName("lope_shortcut_back_iv")
    private ImageView shortcutBack;

    @InjectViewByName("lope_shortcut_rotate_iv")
    ImageView shortcutRotate;
    @InjectViewByName("lope_shortcut_text_tv")
    TextView shortcutText;

    /**
     * Filled in onShow() from key_1 to key_4 as left, top, right and bottom; Bundle.getInt returns
     * 0 for any missing key.
     */
    private Rect bounds = new Rect();
    // 1: shortcut sits on the left half of the screen, 2: on the right half
    private int side = 1;

    @Override
    public final void registerMessages() {
        addMessage(2006);
        addMessage(2008);
        addMessage(2015);
        addMessage(2016);
        addMessage(2018);
    }

    public ShortcutLockPage(PageEnv env) {
        super(env);
    }

    @Override
    public final void onShow() {
        super.onShow();
        Bundle data = getArgs();
        bounds.set(data.getInt("key_1"), data.getInt("key_2"), data.getInt("key_3"), data.getInt("key_4"));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Compares the bounds' centre with half the screen width: on a 1080 px wide screen a
        // centre at 700 gives 2, while a centre at 540 is not greater than 540 and gives 1.
        side = bounds.centerX() > metrics.widthPixels / 2 ? 2 : 1;

        // The icon is measured unconstrained to get its natural size before layout; shortcutBack
        // gets that exact size so it starts the same size as the icon.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        shortcutIcon.measure(widthSpec, heightSpec);
        int width = shortcutIcon.getMeasuredWidth();
        int height = shortcutIcon.getMeasuredHeight();
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(width, height);
        shortcutBack.setLayoutParams(backParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        // The margins centre the icon on the bounds and subtract the status bar height and 40 px
        // more: centre y 300, icon height 100 and a 60 px status bar give a top margin of 300 - 50
        // - 60 - 40 = 150.
        layoutParams.leftMargin = bounds.centerX() - width / 2;
        layoutParams.topMargin = bounds.centerY() - height / 2 - StatusBarUtils.getHeight(activity) - 40;
        shortcutLayout.setLayoutParams(layoutParams);
    }

    @Override
    public final void onShown() {
        // Registration happens in super.onShown(), before 2004 is sent.
        super.onShown();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_2", true);
        Message scan = Message.obtain();
        scan.what = 2004;
        scan.setData(bundle);
        dispatcher.sendMessage(scan, 0);
    }

    @Override
    public final void onHide() {
        super.onHide();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private TransitionSet rotateAnim;

    @Override
    public final boolean handleMessage(Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        }
        switch (msg.what) {
            case 2006:
                // Built once: property 11 of shortcutRotate goes from 0 to 360, and the listener
                // shows the view when a run starts and hides it when one ends, so it is visible
                // only while animating.
                if (rotateAnim == null) {
                    rotateAnim = TransitionSet.of()
                            .addTransitions(
                                    PropertyAnimator.ofProperty(11)
                                            .setStartValue(0)
                                            .setEndValue(360)
                                            .interpolate(Interpolators.LINEAR)
                                            .setValues(shortcutRotate))
                            .setListenerSelf(new Transition.TransitionListener() {
                                @Override
                                public void onTransitionStart(Transition transition) {
                                    super.onTransitionStart(transition);
                                    shortcutRotate.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onTransitionEnd(Transition transition) {
                                    super.onTransitionEnd(transition);
                                    shortcutRotate.setVisibility(View.GONE);
                                }
                            })
                            .getThreadHandler()
                            .onDelayEnded()
                    ;
                }
                // Forced forward and restarted with a 1000 ms duration on every 2006.
                rotateAnim.reverseSelf(false).setDurationSelf(1000).start();
                return true;
            case 2008:
                // arg1 carries the failure code; codes other than the two known ones fall back to
                // the generic scan failure text.
                switch (msg.arg1) {
                    case Const.ERROR_SCAN_BT_NOT_OPEN:
                        shortcutText.setText(getString(ResourceIds.getStringId("lope_lock_ble_close")));
                        break;
                    case Const.ERROR_SCAN_TIMEOUT:
                        shortcutText.setText(getString(ResourceIds.getStringId("lope_lock_not_find")));
                        break;
                    default:
                        shortcutText.setText(getString(ResourceIds.getStringId("lope_state_scan_fail")));
                }
                stopRotateAnim();
                startSlideAnim();
                return true;

            // Consumed without any change, so it is not returned as unhandled.
            case 2018:
                return true;

            case 2015:
                shortcutText.setText(getString(ResourceIds.getStringId("lope_state_opened")));
                stopRotateAnim();
                startSlideAnim();
                return true;

            case 2016:
                // Each known open-failure code in arg1 gets its own text and anything else gets
                // the generic open-failure text; as with the other outcomes, the rotation then
                // ends and the text slides out.
                switch (msg.arg1) {
                    case Const.ERROR_OPEN_INVALID_PASSWORD:
                        shortcutText.setText(getString(ResourceIds.getStringId("lope_state_open_fail_invalid_psd")));
                        break;
                    case Const.ERROR_OPEN_NO_AUTH:
                        shortcutText.setText(getString(ResourceIds.getStringId("lope_state_open_fail_no_auth")));
                        break;
                    case Const.ERROR_OPEN_PULL_LOCK_FAIL:
                        shortcutText.setText(getString(ResourceIds.getStringId("lope_state_open_fail_pull_lock_fail")));
                        break;
                    case Const.ERROR_OPEN_TIMEOUT:
                        shortcutText.setText(getString(ResourceIds.getStringId("lope_state_open_fail_timeout")));
                        break;
                    default:
                        shortcutText.setText(getString(ResourceIds.getStringId("lope_state_open_fail")));
                        break;
                }
                stopRotateAnim();
                startSlideAnim();
                return true;
            default:
                return false;
        }
    }

    private void stopRotateAnim() {
        if (rotateAnim != null) {
            rotateAnim.end();
        }
    }

    /**
     * The set is built once and side decides its children: on side 1 only property 100 of
     * shortcutBack is animated, while on side 2 property 102 of shortcutLayout is added as a
     * second child.
     */
    private void startSlideAnim() {
        if (slideAnim == null) {
            int width = shortcutBack.getWidth();
            if (side == 1) {
                slideAnim = TransitionSet.of()
                        .addTransitions(
                                PropertyAnimator.ofProperty(100)
                                        .interpolate(Interpolators.LINEAR)
                                        .setValues(shortcutBack))
                ;
            } else {
                slideAnim = TransitionSet.of()
                        .addTransitions(PropertyAnimator.ofProperty(100)
                                        .interpolate(Interpolators.LINEAR)
                                        .setValues(shortcutBack),
                                PropertyAnimator.ofProperty(102)
                                        .interpolate(Interpolators.LINEAR)
                                        .setValues(shortcutLayout))
                ;
            }
            // Hides the text while the slide runs, then shows it when the slide ends and sends
            // 1101 after 1000 ms.
            slideAnim.setListenerSelf(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    super.onTransitionStart(transition);
                    shortcutText.setVisibility(View.GONE);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    shortcutText.setVisibility(View.VISIBLE);
                    dispatcher.sendMessage(1101, 1000);
                }
            });
        }
        // Start and end values are reset on each call because the text differs per outcome, and
        // the text width comes from the TextView's own paint; with a 120 px shortcutBack and a 200
        // px text, property 100 runs from 120 to 370.
        int textWidth = (int) shortcutText.getPaint().measureText(shortcutText.getText().toString());
        int width = shortcutBack.getMeasuredWidth();
        ((PropertyAnimator) slideAnim.mChildren[0])
                .setStartValue(width)
                .setEndValue(width + textWidth + 50);
        // Child 1 exists only on side 2, matching how the set was built; the left margin drops by
        // the same text width plus 50, so a margin of 500 ends at 250.
        if (side == 2) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shortcutLayout
                    .getLayoutParams();
            ((PropertyAnimator) slideAnim.mChildren[1])
                    .setStartValue(lp.leftMargin)
                    .setEndValue(lp.leftMargin - textWidth - 50);
        }
        // Forced forward with a 200 ms duration, so a repeated outcome replays the slide from its
        // new start values.
        slideAnim.reverseSelf(false).setDurationSelf(200).start();
    }

    private TransitionSet slideAnim;
}
