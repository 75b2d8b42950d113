/*
 * Loads ads for a slot without showing them. getAds hands the caller a new list, so changes to it
 * leave the internal entities untouched.
 */
package com.dranoto.smartlife.sdk.ad;

import android.content.Context;

import com.dranoto.smartlife.sdk.frame.model.AdEntity;

import java.util.ArrayList;
import java.util.List;

public class AdNative extends AdBase {

    public AdNative(Context context, String slot) {
        super(context, slot);
    }

    public List<AdEntity> getAds() {
        List<AdEntity> copy = new ArrayList<>();
        copy.addAll(entities);
        return copy;
    }

}
