/*
 * Callbacks that AdBase and its subclasses fire on load success or failure, on a show call with no
 * ads, on a shown ad and on a click.
 */
package com.dranoto.smartlife.sdk.ad;

public interface IAdStateListener {

    void onLoadSuccess();

    void onLoadFail();

    void onNotReady();

    void onShow();

    void onClick();

}
