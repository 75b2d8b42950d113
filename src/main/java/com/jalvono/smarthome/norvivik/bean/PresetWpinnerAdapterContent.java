/*
 * Labels a preset for a spinner as its number, a colon and its name. For example, preset 3 named
 * "Door" shows as "3: Door".
 */
package com.jalvono.smarthome.norvivik.bean;

import com.norvivik.SDKCommonDef;

public class PresetWpinnerAdapterContent extends BaseSpinnerAdapterContent<SDKCommonDef.PresetInfo> {

    public PresetWpinnerAdapterContent(SDKCommonDef.PresetInfo object) {
        super(object);
    }

    @Override
    public String getSpinnerText() {
        return object.getPreset_number() + ": " + object.preset_name;
    }

}
