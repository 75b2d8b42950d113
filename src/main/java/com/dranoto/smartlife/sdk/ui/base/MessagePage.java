/*
 * Ties a paginize Page's visibility to a message dispatcher. Subclasses list the message ids they
 * want in registerMessages(). The page registers itself with the dispatcher when shown or
 * uncovered, and unregisters when hidden or covered. handleMessage() returns false by default, so
 * subclasses can check super first and then fall back to their own switch.
 */
package com.dranoto.smartlife.sdk.ui.base;

import android.os.Message;

import com.dranoto.smartlife.sdk.page.base.PageEnv;
import com.dranoto.smartlife.sdk.message.MsgDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.neevek.android.lib.paginize.Page;

public abstract class MessagePage extends Page implements MsgDispatcher.IMessageHandler {

    protected PageEnv env;
    public MsgDispatcher dispatcher;
    private List<Integer> messages;


    /**
     * Registers the message ids this page wants to receive; called from the constructor.
     */
    public abstract void registerMessages();

    /**
     * The list is created on the first call, so a subclass that adds nothing leaves messages()
     * returning null.
     */
    protected final void addMessage(int message) {
        if (messages == null) {
            messages = new ArrayList<>();
        }

        messages.add(message);
    }

    public MessagePage(PageEnv env) {
        super(env.activity);
        this.env = env;
        this.dispatcher = env.dispatcher;
        // Runs inside the base constructor, before the subclass's own field initializers and
        // constructor body, so an override should only call addMessage().
        registerMessages();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Paired with the unregister in onHide(). onUncover() and onCover() repeat the same
        // register and unregister pairing.
        dispatcher.register(this);
    }

    @Override
    public void onHide() {
        super.onHide();
        dispatcher.unregister(this);
    }

    @Override
    public final void onHidden() {
        super.onHidden();
    }


    @Override
    public final void onResult(Object retData) {
        super.onResult(retData);
    }

    @Override
    public final void onCover() {
        super.onCover();
        dispatcher.unregister(this);
    }

    @Override
    public final void onUncover() {
        super.onUncover();
        dispatcher.register(this);
    }

    @Override
    public List<Integer> messages() {
        return messages;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
