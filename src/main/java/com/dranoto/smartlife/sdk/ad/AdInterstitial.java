/*
 * Shows one random ad in a dialog over the host activity. The view and dialog are built once in
 * the constructor and reused by every show, and show posts 4103 so that AdBase reports onShow.
 * Clicking the image closes the dialog and then runs the ad's action; the close button only closes
 * it.
 */
package com.dranoto.smartlife.sdk.ad;

import android.app.Activity;
import android.view.View;

import com.flyco.dialog.d.a.a_2;
import com.dranoto.smartlife.sdk.ui.view.CustomViewDialog;
import com.dranoto.smartlife.sdk.ui.view.InterstitialView;

import java.util.Random;

@SuppressWarnings("deprecation")
public class AdInterstitial extends AdBase implements IAdPlayer {

    private a_2 dialog;
    private InterstitialView interstitialView;

    public AdInterstitial(Activity context, String slot) {
        super(context, slot);

        interstitialView = new InterstitialView(context);
        interstitialView.rootView.setVisibility(View.INVISIBLE);
        interstitialView.listener = new InterstitialView.InterstitialListener() {
            @Override
            public void onImageClick() {
                // Hiding comes first, so the dialog is closed whichever action follows.
                hide();
                performEntityAction(currentEntity);
            }

            @Override
            public void onCloseClick() {
                hide();
            }
        };

        dialog = new CustomViewDialog(context, interstitialView.rootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.j = new com.flyco.a.a.a_2();
        dialog.a(0.8f);
    }

    @Override
    public void show() {
        if (!isReady()) {
            if (stateListener != null) {
                stateListener.onNotReady();
            }
            return;
        }

        // isReady guarantees at least one entity, so nextInt gets a positive bound.
        currentEntity = entities.get(new Random().nextInt(entities.size()));
        interstitialView.show(currentEntity);
        interstitialView.rootView.setVisibility(View.VISIBLE);
        dialog.show();
        // show
        messageBus.post(4103, 0, slot);
    }

    @Override
    public void hide() {
        dialog.dismiss();
    }

}
