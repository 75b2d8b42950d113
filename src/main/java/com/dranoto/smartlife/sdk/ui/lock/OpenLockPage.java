/*
 * Drives the lock-opening screen from dispatcher messages. Showing the page sends 1101, and once
 * it is shown and registered it sends 2004 with key_2 set. Message 2006 shows the scanning state
 * and starts the scan animation, and 2015 marks the lock opened and plays the icon-swap animation.
 * Messages 2008 and 2018 show the disconnect state unless the lock is already opened, then either
 * attach a randomly chosen in-date ad and send 2058 to the page after 1000 ms, or send 1101 after
 * 1000 ms. Message 2058 reveals the ad area by animating the pallet and the lock area. The opened
 * flag and lockIconRes are shared between these handlers and the rotate animation.
 */
package com.dranoto.smartlife.sdk.ui.lock;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.flyco.dialog.utils.CornerUtils;
import com.dranoto.animation2.PropertyAnimator;
import com.dranoto.animation2.Transition;
import com.dranoto.animation2.TransitionSet;
import com.dranoto.animation.interpolator.Interpolators;
import com.dranoto.smartlife.sdk.page.base.PageEnv;
import com.dranoto.smartlife.sdk.device.ResourceIds;
import com.dranoto.smartlife.sdk.device.TimeUtils;
import com.dranoto.smartlife.sdk.image.ImageRequests;
import com.dranoto.smartlife.sdk.frame.model.AdEntity;
import com.dranoto.smartlife.sdk.frame.prefs.AdDao;
import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.sdk.ui.base.MessagePage;
import com.dranoto.smartlife.sdk.ui.ad.OnlyPicView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import net.neevek.android.lib.paginize.annotation.InjectViewByName;
import net.neevek.android.lib.paginize.annotation.PageLayoutName;

@PageLayoutName("lope_page_open_lock")
public final class OpenLockPage extends MessagePage implements View.OnClickListener {

    @InjectViewByName("ll_pallet")
    private LinearLayout palletLayout;
    @InjectViewByName("ll_lock_area")
    private LinearLayout lockAreaLayout;
    @InjectViewByName("iv_lock_icon")
     ImageView lockIcon;
    @InjectViewByName("tv_status")
    private TextView statusText;
    @InjectViewByName("fl_ad_area")
    private FrameLayout adArea;

    /**
     * True after 2015 and reset by 2006; 2008 and 2018 read it so a later disconnect does not
     * overwrite the opened status and icon.
     */
    private boolean opened;
    /**
     * Drawable id that the rotate animation's listener puts on lockIcon once the forward run ends;
     * it is set before startRotateAnim() so the listener picks up the new image.
     */
    int lockIconRes;

    /**
     * Each id here has a case in handleMessage(); 2058 is also sent by this page to itself, so it
     * must stay registered for the delayed ad reveal to arrive.
     */
    @Override
    public final void registerMessages() {
        addMessage(2006);
        addMessage(2005);
        addMessage(2008);
        addMessage(2015);
        addMessage(2018);
        addMessage(2058);
    }

    public OpenLockPage(PageEnv env) {
        super(env);
        lockAreaLayout.setBackground(CornerUtils.cornerDrawable(-1381402, 5.0F));
    }

    @Override
    public final void onShow() {
        super.onShow();
        dispatcher.sendMessage(1101);
    }

    @Override
    public final void onShown() {
        // super.onShown() registers the page first, so messages sent in response to 2004 already
        // find it listening.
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
        // super.onHide() has already unregistered the page; each of the three animations is ended
        // only if it was built, so none keeps running after the page is hidden.
        if (openAnim != null) {
            openAnim.end();
        }
        if (scanAnim != null) {
            scanAnim.end();
        }
        if (rotateAnim != null) {
            rotateAnim.end();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Lets the base class consume a message first; when it returns true the switch below never
        // sees the message.
        if (super.handleMessage(msg)) {
            return true;
        }
        switch (msg.what) {
            case 2006:
                opened = false;
                statusText.setText(ResourceIds.getStringId("lope_state_scanning"));
                lockIcon.setImageResource(ResourceIds.getDrawableId("lope_icon_loading"));
                // The scan animation is built once, animating property 11 of lockIcon linearly
                // from 0 to 360; each 2006 then restarts it with an 800 ms duration and no delay.
                if (scanAnim == null) {
                    scanAnim = TransitionSet.of()
                            .addTransitions(
                                    PropertyAnimator.ofProperty(11)
                                            .setStartValue(0)
                                            .setEndValue(360)
                                            .interpolate(Interpolators.LINEAR)
                                            .setValues(lockIcon))
                            .getThreadHandler()
                            .onDelayEnded()
                    ;

                }
                scanAnim.setDurationSelf(800).setStartDelaySelf(0).start();
                return true;
            case 2005:
                statusText.setText(ResourceIds.getStringId("lope_state_scan_detected"));
                return true;
            case 2008:
            case 2018:
                // When 2015 arrived first, the opened text and icon are kept; the ad logic below
                // still runs either way.
                if (!opened) {
                    statusText.setText(ResourceIds.getStringId("lope_state_disconnect"));
                    lockIconRes = ResourceIds.getDrawableId("lope_icon_ikey");
                    stopScanAnim();
                    startRotateAnim();
                }

                // Ads are considered only when the show_lock_ad preference is set; otherwise 1101
                // is sent after 1000 ms.
                if (PreferenceStore.getInstance().getBoolean2("show_lock_ad")) {
                    boolean showAd = false;
                    Collection<AdEntity> adEntities = AdDao.getInstance().getAds("KL8776yUIJ");
                    if (adEntities != null && !adEntities.isEmpty()) {
                        List<AdEntity> matchedAd = new ArrayList<>();
                        // Current time in whole seconds; an ad qualifies only when strictly inside
                        // its window, so with start 100 and end 200 a time of 150 matches while
                        // 100 or 200 do not.
                        long nowSeconds = TimeUtils.currentTimeMillis() / 1000;
                        for (AdEntity ad : adEntities) {
                            if (ad.getStartTime() < nowSeconds && ad.getEndTime() > nowSeconds) {
                                matchedAd.add(ad);
                            }
                        }

                        if (!matchedAd.isEmpty()) {
                            // nextInt(size) yields 0 to size-1, and size is at least 1 after the
                            // isEmpty check, so every qualifying ad is equally likely.
                            final AdEntity entity = matchedAd.get(new Random().nextInt(matchedAd.size()));
                            final OnlyPicView view = new OnlyPicView(activity);
                            String bgUrl = entity.getScreenshotUrl();
                            if (!TextUtils.isEmpty(bgUrl)) {
                                // Volley's ImageLoader may call onResponse first with isImmediate
                                // true and a null bitmap when the image is not cached, then again
                                // once it loads; errors leave the picture unset.
                                ImageRequests.imageLoader.get(bgUrl, new ImageLoader.ImageListener() {
                                    @Override
                                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                        view.picView.setImageBitmap(response.getBitmap());
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                });
                            }

                            String ctaIconUrl = entity.getCtaIconUrl();
                            if (!TextUtils.isEmpty(ctaIconUrl)) {
                                // Loaded the same way as the picture, but the result is set as the
                                // icon's background drawable rather than its image.
                                ImageRequests.imageLoader.get(ctaIconUrl, new ImageLoader.ImageListener() {
                                    @Override
                                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                        view.ctaIcon.setBackground(new BitmapDrawable(activity.getResources(), response.getBitmap()));
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                });
                            }

                            String ctaText = entity.getCtaText();
                            view.ctaText.setText(ctaText);
                            // Picture and icon clicks run the same switch on the action type: 1
                            // sends 10001 carrying the action URL, 2 opens the URL with an
                            // ACTION_VIEW intent, 5 sends 1101, and other types trigger nothing.
                            view.setListener(new OnlyPicView.OnlyPicListener() {
                                @Override
                                public void onPicClick() {
                                    switch (entity.getActionType()) {
                                        case 1:
                                            dispatcher.sendMessage(10001, 0, entity.getActionUrl());
                                            break;
                                        case 2: {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(entity.getActionUrl()));
                                            activity.startActivity(intent);
                                        }
                                        break;
                                        case 3:

                                            break;
                                        case 4:

                                            break;
                                        case 5:
                                            dispatcher.sendMessage(1101, 0L);
                                            break;
                                    }
                                }

                                @Override
                                public void onIconClick() {
                                    switch (entity.getActionType()) {
                                        case 1:
                                            dispatcher.sendMessage(10001, 0, entity.getActionUrl());
                                            break;
                                        case 2:
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(entity.getActionUrl()));
                                            activity.startActivity(intent);
                                            break;
                                        case 3:

                                            break;
                                        case 4:

                                            break;
                                        case 5:
                                            dispatcher.sendMessage(1101, 0L);
                                            break;
                                    }
                                }
                            });
                            // The view is attached now, but adArea only becomes visible when 2058
                            // arrives.
                            adArea.addView(view.rootView);
                            showAd = true;
                        }
                    }

                    // showAd is true only when an in-date ad was found and attached, so 2058
                    // reveals it after 1000 ms; with no ads, or none in date, the page sends 1101
                    // after the same delay.
                    if (showAd) {
                        dispatcher.sendMessage(2058, 1000);
                    } else {
                        dispatcher.sendMessage(1101, 1000);
                    }
                } else {
                    dispatcher.sendMessage(1101, 1000);
                }

                return true;
            case 2015:
                opened = true;
                statusText.setText(ResourceIds.getStringId("lope_state_opened"));
                // The icon is not changed here; startRotateAnim() puts lockIconRes on the icon
                // when its forward run ends.
                lockIconRes = ResourceIds.getDrawableId("lope_icon_locker_open");
                stopScanAnim();
                startRotateAnim();
                return true;
            case 2058:
                statusText.setVisibility(View.INVISIBLE);
                adArea.setVisibility(View.VISIBLE);
                if (openAnim == null) {
                    // adArea is measured at the pallet's exact width with unconstrained height,
                    // which gives the height the attached ad needs before any layout pass; that
                    // height becomes the pallet animation's start value.
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(palletLayout.getWidth(), View.MeasureSpec.EXACTLY);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    adArea.measure(widthSpec, heightSpec);

                    int adHeight = adArea.getMeasuredHeight();
                    int lockAreaHeight = lockAreaLayout.getMeasuredHeight();
                    float density = activity.getResources().getDisplayMetrics().density;
                    // Converts 100 dp to pixels, rounded to nearest: density 2.0 gives 200.5, cast
                    // to 200, and density 1.5 gives 150.5, cast to 150.
                    int lockAreaEndHeight = (int) (100 * density + 0.5f);

                    // Built once, so adHeight and lockAreaHeight from the first 2058 are reused
                    // later; over 300 ms it animates property 4 of the pallet from adHeight to 0
                    // and property 101 of the lock area from its measured height to the 100 dp
                    // value.
                    openAnim = TransitionSet.of()
                            .addTransitions(PropertyAnimator.ofProperty(4)
                                            .setStartValue(adHeight)
                                            .setEndValue(0)
                                            .interpolate(Interpolators.LINEAR)
                                            .setValues(palletLayout),
                                    PropertyAnimator.ofProperty(101)
                                            .setStartValue(lockAreaHeight)
                                            .setEndValue(lockAreaEndHeight)
                                            .interpolate(Interpolators.LINEAR)
                                            .setValues(lockAreaLayout))
                            .setDurationSelf(300)
                    ;
                }
                // Forced forward so the set plays from adHeight toward 0 every time.
                openAnim.reverseSelf(false).start();
                return true;

            default:
                return false;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Property 13 of lockIcon goes from 0 to 90 in 100 ms, then the listener sets lockIconRes and
     * plays the same set reversed back to 0. The reversed run also ends in the listener, but
     * mReversed is then true, so it stops instead of repeating.
     */
    private void startRotateAnim() {
        if (rotateAnim == null) {
            rotateAnim = TransitionSet.of()
                    .addTransitions(PropertyAnimator.ofProperty(13)
                                    .setStartValue(0)
                                    .setEndValue(90)
                                    .interpolate(Interpolators.LINEAR)
                                    .setValues(lockIcon)
                                    .setPropertyListener(new Transition.TransitionListener() {
                                                             @Override
                                                             public void onTransitionEnd
                                                                     (Transition transition) {
                                                                 super.onTransitionEnd(transition);
                                                                 if (!Transition.TransitionState.getState(
                                                                         rotateAnim).mReversed) {
                                                                     lockIcon.setImageResource(
                                                                             lockIconRes);
                                                                     rotateAnim.reverseSelf(true)
                                                                             .start();
                                                                 }
                                                             }
                                                         }
                                    )
                    )
            ;
        }
        // reverseSelf(false) is needed because the previous run left the set reversed; started
        // that way, it would run backwards and its end would skip the image swap.
        rotateAnim.setDurationSelf(100).setStartDelaySelf(0).reverseSelf(false).start();
    }

    /**
     * Created on the first startRotateAnim() and reused afterwards; onHide() ends it if it exists.
     */
    TransitionSet rotateAnim;

    /**
     * Ends the scan animation only if it was ever built; the next 2006 restarts it.
     */
    private void stopScanAnim() {
        if (scanAnim != null) {
            scanAnim.end();
        }
    }

    private TransitionSet scanAnim;

    private TransitionSet openAnim;
}
