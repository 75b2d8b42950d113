package com.dranoto.smartlife.sdk.page.base;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;

import com.dranoto.smartlife.sdk.ILopeStateListener;
import com.dranoto.smartlife.sdk.message.MsgDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that receives dispatcher messages; subclasses list the ids they want through
 * registerMessage.
 */
public abstract class BasePage implements MsgDispatcher.IMessageHandler
{
    public MsgDispatcher dispatcher;
    protected PageEnv env;
    private List<Integer> messageIds;

    @Override
    public boolean handleMessage(Message msg)
    {
        // By default no message is claimed, so only subclasses that registered ids need to
        // override this.
        return false;
    }

    protected final Context getContext()
    {
        return env.context;
    }

    @NonNull
    protected final ILopeStateListener getStateListener()
    {
        return env.stateListener;
    }

    @Override
    public List<Integer> messages()
    {
        // Null until registerMessage is first called.
        return messageIds;
    }

    protected final void registerMessage(int msgId)
    {
        // register with the dispatcher only once, on the first message id
        if (messageIds == null)
        {
            messageIds = new ArrayList<>();
            dispatcher.register(this);
        }
        messageIds.add(msgId);
    }

    protected abstract void start();

    protected abstract void stop();

    /**
     * Stops the page for good; LopeAPI.destroy calls it on every page.
     */
    public final void destroy()
    {
        stop();
    }

    public BasePage(PageEnv env)
    {
        this.env = env;
        // Copied once here, so env.dispatcher must already be set; later changes to env are not
        // seen.
        dispatcher = env.dispatcher;
    }
}
