/*
 * An IAdLoader that can also show and hide its ad.
 */
package com.dranoto.smartlife.sdk.ad;

interface IAdPlayer extends IAdLoader {

    void show();

    void hide();

}
