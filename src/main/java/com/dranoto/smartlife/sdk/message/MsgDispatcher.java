/*
 * Routes integer-coded Android messages to registered IMessageHandler objects on the main looper.
 * Each handler lists the message ids it accepts, and every live matching handler receives each
 * message, not just the first. Handlers are held weakly and pruned once collected, so a registrant
 * must keep its own strong reference. All the send, post and delayed variants end in the one
 * Handler's sendMessageDelayed.
 */
package com.dranoto.smartlife.sdk.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranoto.smartlife.sdk.log.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class MsgDispatcher
{
    /**
     * Weak references mean registration alone never keeps a handler alive, and cleared entries are
     * removed during dispatch.
     */
    List<WeakReference<IMessageHandler>> handlers = new ArrayList<>();
    private Handler handler = null;

    public MsgDispatcher() {
        // Must be built on the main thread; anywhere else the constructor throws an Error rather
        // than an Exception.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new Error("Trying to create MsgDispatcher in non-UI thread!");
        }

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                boolean handled = false;
                // Walks backwards so that removing a cleared entry at i does not shift an
                // unvisited one, and the most recently registered handler runs first.
                for (int i=handlers.size()-1; i>=0; --i) {
                    WeakReference<IMessageHandler> handlerRef = handlers.get(i);
                    IMessageHandler handler = handlerRef.get();
                    if (handler == null) {
                        SdkLogger.tag("MsgDispatcher").debug("detect an un-referred IMessageHandler, remove it");
                        handlers.remove(i);
                        continue;
                    }
                    List<Integer> messages = handler.messages();
                    // A null id list means the handler accepts nothing. handleMessage's boolean
                    // result is ignored, and any match counts as handled.
                    if (messages != null && messages.contains(msg.what)) {
                        handler.handleMessage(msg);
                        handled = true;
                    }
                }
                // An unmatched message is only logged and is not kept for later.
                if (!handled) {
                    SdkLogger.tag("MsgDispatcher").warn("No handler found for message: " + msg);
                }
            }
        };
    }

    public final void register(IMessageHandler handler) {
        for (WeakReference<IMessageHandler> handlerRef : handlers) {
            // Duplicates are checked by identity, so registering the same object twice keeps a
            // single entry.
            if (handlerRef.get() != null && handlerRef.get() == handler) {
                /* exist one in list */
                return;
            }
        }
        SdkLogger.tag("MsgDispatcher").debug("[weak-ref] register: " + handler);
        handlers.add(new WeakReference<>(handler));
    }

    public final void unregister(IMessageHandler handler) {
        for (WeakReference<IMessageHandler> handlerRef : handlers) {
            // Returns right after removing, which also stops the for-each from continuing over a
            // list it just changed and throwing ConcurrentModificationException.
            if (handlerRef.get() != null && handlerRef.get() == handler) {
                SdkLogger.tag("MsgDispatcher").debug("[weak-ref] unregister: " + handler);
                handlers.remove(handlerRef);
                return;
            }
        }
    }

    public final boolean sendEmpty(int what, long delay) {
        Message message = handler.obtainMessage(what);
        return handler.sendMessageDelayed(message, delay);
    }

    public final boolean send(int msgId, int arg0, Object object) {
        return sendDelayed(msgId, arg0, object, 0);
    }

    public final boolean sendDelayed(int msgId, int arg0, Object object, long delayMillis) {
        // arg0 becomes the message's arg1, and arg2 is always 0.
        Message msg = handler.obtainMessage(msgId, arg0, 0, object);
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * The caller's Message, with its own what and data, is queued as it is.
     */
    public final boolean sendMessage(Message message, long delayMillis) {
        return handler.sendMessageDelayed(message, delayMillis);
    }

    // The same sends under the names the pages and handlers call them by.
    public final boolean send(int what) {
        return sendEmpty(what, 0);
    }

    public final boolean sendDelayed(int what, long delayMillis) {
        return sendEmpty(what, delayMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return sendEmpty(what, delayMillis);
    }

    public final boolean sendMessage(int what) {
        return sendEmpty(what, 0);
    }

    public final boolean sendMessage(int what, long delayMillis) {
        return sendEmpty(what, delayMillis);
    }

    public final boolean sendMessage(int msgId, int arg0, Object object) {
        return send(msgId, arg0, object);
    }

    public final boolean post(int msgId, int arg0, Object object) {
        return send(msgId, arg0, object);
    }

    public final boolean sendMessageDelayed(int msgId, int arg0, Object object, long delayMillis) {
        return sendDelayed(msgId, arg0, object, delayMillis);
    }

    public final boolean postDelayed(int msgId, int arg0, Object object, long delayMillis) {
        return sendDelayed(msgId, arg0, object, delayMillis);
    }

    public final boolean sendDelayed(Message message, long delayMillis) {
        return sendMessage(message, delayMillis);
    }

    public final boolean sendMessageDelayed(Message message, long delayMillis) {
        return sendMessage(message, delayMillis);
    }

    public final boolean postMessageDelayed(Message message, long delayMillis) {
        return sendMessage(message, delayMillis);
    }

    /**
     * Drops only messages with this id still waiting in the queue; one already being handled is
     * unaffected.
     */
    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public interface IMessageHandler
    {
        boolean handleMessage(Message message);
        /**
         * Called again on every dispatch, so a handler can change the ids it accepts while
         * registered.
         */
        List<Integer> messages();
    }
}
