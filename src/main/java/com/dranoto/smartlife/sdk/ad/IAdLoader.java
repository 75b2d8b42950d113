/*
 * Adds load and reload to a MsgDispatcher message handler, so every loader also receives
 * dispatched messages.
 */
package com.dranoto.smartlife.sdk.ad;

import com.dranoto.smartlife.sdk.message.MsgDispatcher;

interface IAdLoader extends MsgDispatcher.IMessageHandler {

    void load();

    void reload();

}
