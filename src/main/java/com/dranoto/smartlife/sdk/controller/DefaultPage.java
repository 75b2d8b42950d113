package com.dranoto.smartlife.sdk.controller;

import android.os.Bundle;
import android.os.Message;

import com.dranoto.smartlife.sdk.page.base.BasePage;
import com.dranoto.smartlife.sdk.page.base.PageEnv;

/**
 * The commands of the SDK's own UI: a shake (1100) opens the nearest lock the SDK holds a key
 * for, 1101 ends the current operation.
 */
public final class DefaultPage extends BasePage
{
    @Override
    protected final void start()
    {
        registerMessage(1100);
        registerMessage(1101);
    }

    @Override
    protected final void stop()
    {
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            case 1100:
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_2", true);
                Message scan = Message.obtain();
                scan.what = 2004;
                scan.setData(bundle);
                dispatcher.sendMessage(scan, 0);
                return true;
            case 1101:
                dispatcher.sendEmpty(2023, 0);
                return true;
            default:
                return false;
        }
    }

    public DefaultPage(PageEnv env)
    {
        super(env);
    }
}
