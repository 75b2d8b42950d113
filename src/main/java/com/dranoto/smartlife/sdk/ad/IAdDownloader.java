/*
 * Start and stop contract implemented by AdDownloader.
 */
package com.dranoto.smartlife.sdk.ad;

interface IAdDownloader {

    void start();

    void stop();

}
