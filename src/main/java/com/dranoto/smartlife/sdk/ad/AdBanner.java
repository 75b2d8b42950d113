/*
 * Shows one randomly chosen ad in a view that the host gets from getView and places in its own
 * layout. The view is built once. Each show picks a new ad and posts 4103, which AdBase turns into
 * onShow, and a click on the view runs performEntityAction on the ad being shown.
 */
package com.dranoto.smartlife.sdk.ad;

import android.app.Activity;
import android.view.View;

import com.dranoto.smartlife.sdk.ui.view.BannerView2;

import java.util.Random;

public class AdBanner extends AdBase implements IAdPlayer {

    private BannerView2 bannerView;

    public AdBanner(Activity context, String slot) {
        super(context, slot);

        bannerView = new BannerView2(context);
        bannerView.rootView.setVisibility(View.INVISIBLE);
        bannerView.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performEntityAction(currentEntity);
            }
        });
    }

    @Override
    public void show() {
        if (!isReady()) {
            if (stateListener != null) {
                stateListener.onNotReady();
            }
            return;
        }

        // isReady ensures entities is not empty, so nextInt gets a positive bound.
        currentEntity = entities.get(new Random().nextInt(entities.size()));
        bannerView.show(currentEntity);
        bannerView.rootView.setVisibility(View.VISIBLE);
        // show
        messageBus.post(4103, 0, slot);
    }

    @Override
    public void hide() {
        // GONE also gives up the layout space, unlike the INVISIBLE state set at construction.
        bannerView.rootView.setVisibility(View.GONE);
    }

    public View getView() {
        return bannerView.rootView;
    }

}
