package com.dranoto.smartlife.sdk.controller;

import android.os.Message;

import com.dranoto.smartlife.frame.payload.SessionInfo;
import com.dranoto.smartlife.sdk.net.request.session.SdkSession;
import com.dranoto.smartlife.sdk.page.base.BasePage;
import com.dranoto.smartlife.sdk.page.base.PageEnv;

/**
 * Start of the SDK: asks the lock cloud for a session for the app id (1001 from LopeAPI.init,
 * 1006 when a poll says the session must be renewed). CredentialHandler answers 1002 or 1003.
 */
public final class StartPage extends BasePage
{
    @Override
    protected final void start()
    {
        registerMessage(1001);
        registerMessage(1006);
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
            case 1001:
            case 1006:
                new SdkSession(dispatcher, 2, "/sdk/credential", SessionInfo.class).execute();
                return true;
            default:
                return false;
        }
    }

    public StartPage(PageEnv env)
    {
        super(env);
    }
}
