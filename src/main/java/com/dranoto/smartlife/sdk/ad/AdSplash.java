/*
 * Shows one random ad full-screen in a dialog and closes it on an image click, a skip click or a
 * 4104 message. Besides AdBase's ids it registers 4105 and 4104. show resets the countdown to 5
 * and posts 4105 one second later, and handleMessage hides the dialog on 4104. The dialog is built
 * once in the constructor and reused.
 */
package com.dranoto.smartlife.sdk.ad;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.flyco.dialog.d.a.a_2;
import com.dranoto.smartlife.sdk.device.ResourceIds;
import com.dranoto.smartlife.sdk.ui.view.CustomViewDialog;
import com.dranoto.smartlife.sdk.ui.view.SplashView;

import java.util.Random;

@SuppressWarnings("deprecation")
public class AdSplash extends AdBase implements IAdPlayer {

    private a_2 dialog;
    private SplashView splashView;
    private int countdown = 5;
    private String skipText;

    public AdSplash(Activity context, String pos) {
        super(context, pos);

        // countdown tick, hide splash
        registerMessage(4105);
        registerMessage(4104);

        // The text is looked up by resource name through ResourceIds.
        skipText = context.getString(ResourceIds.getStringId("lope_text_second"));

        splashView = new SplashView(context);
        splashView.rootView.setVisibility(View.INVISIBLE);
        splashView.listener = new SplashView.SplashListener() {
            @Override
            public void onImageClick() {
                hide();
                performEntityAction(currentEntity);
            }

            @Override
            public void onSkipClick() {
                hide();
            }
        };

        dialog = new CustomViewDialog(context, splashView.rootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.k = new com.flyco.a.c.a_2();
        dialog.a(1.0f);
        dialog.d();
    }

    @Override
    public void show() {
        if (!isReady()) {
            if (stateListener != null) {
                stateListener.onNotReady();
            }
            return;
        }

        currentEntity = entities.get(new Random().nextInt(entities.size()));
        splashView.show(currentEntity);
        splashView.rootView.setVisibility(View.VISIBLE);
        dialog.show();
        // Reset on every show, so a second show starts again from 5.
        countdown = 5;
        messageBus.postDelayed(4105, 0, slot, 1000);
        // show
        messageBus.post(4103, 0, slot);
    }

    @Override
    public void hide() {
        dialog.dismiss();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages for other slots and AdBase's own ids stop here; only 4105 and 4104 reach the
        // switch below.
        if (super.handleMessage(msg)) {
            return true;
        }

        switch (msg.what) {
            case 4105:
                break;

            case 4104:
                hide();
                break;

            default:
                return false;
        }

        return true;
    }

}
