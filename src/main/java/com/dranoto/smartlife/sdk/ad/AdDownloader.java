/*
 * Binds a context and one ad entity to the IAdDownloader start and stop contract.
 */
package com.dranoto.smartlife.sdk.ad;

import android.content.Context;

import com.dranoto.smartlife.sdk.frame.model.AdEntity;

public class AdDownloader implements IAdDownloader {

    private AdEntity entity;
    private Context context;

    public AdDownloader(Context context, AdEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
