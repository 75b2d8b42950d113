/*
 * Holds the shared state and message handling for every ad type bound to one slot. The constructor
 * registers with the SDK's MsgDispatcher for the load-success, load-failure, show and ads-updated
 * messages. load and reload fill entities from AdDao or post a request, and the answers come back
 * through handleMessage to the IAdStateListener. Subclasses add their own message ids with
 * registerMessage and call super.handleMessage first, going on only when it returns false.
 */
package com.dranoto.smartlife.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.dranoto.smartlife.sdk.message.MsgDispatcher;
import com.dranoto.smartlife.sdk.controller.SdkCore;
import com.dranoto.smartlife.sdk.frame.model.AdEntity;
import com.dranoto.smartlife.sdk.frame.prefs.AdDao;

import java.util.ArrayList;
import java.util.List;

abstract class AdBase implements IAdLoader {

    protected Context context;
    protected String slot;
    protected List<AdEntity> entities = new ArrayList<>();
    protected AdEntity currentEntity;
    protected MsgDispatcher messageBus;
    protected IAdStateListener stateListener;

    AdBase(Context context, String slot) {
        this.context = context;
        this.slot = slot;

        // 联网广告的消息都通过这个MsgDispatcher分发
        messageBus = SdkCore.getInstance().msgDispatcher;

        // 自己关注的消息: 加载成功, 加载失败, 展示, 广告已更新
        registerMessage(4101);
        registerMessage(4102);
        registerMessage(4103);
        registerMessage(4002);
    }

    public void setListener(IAdStateListener listener) {
        this.stateListener = listener;
    }

    // 保存广告需要消息的
    private List<Integer> messageIds;

    /**
     * Registration with the dispatcher happens once, on the first id; later calls only add to the
     * list.
     */
    protected final void registerMessage(int msgWhat) {
        if (messageIds == null) {
            messageIds = new ArrayList<>();
            // 消息处理类处理消息之前，必须使用MsgDispatcher.register注册
            messageBus.register(this);
        }
        messageIds.add(msgWhat);
    }

    @Override
    public List<Integer> messages() {
        return messageIds;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String msgSlot = (String) msg.obj;
        // Messages for another slot are reported as handled, so subclass handlers that check super
        // first skip them too. msg.obj must be a String, or the cast throws.
        if (!slot.equalsIgnoreCase(msgSlot)) {
            return true;
        }

        switch (msg.what) {
            case 4101:
                if (stateListener != null) {
                    stateListener.onLoadSuccess();
                }
                break;

            case 4102:
                if (stateListener != null) {
                    stateListener.onLoadFail();
                }
                break;

            case 4103:
                if (stateListener != null) {
                    stateListener.onShow();
                }
                break;

            // New ads for this slot replace the list, read back from AdDao.
            case 4002:
                entities.clear();
                entities.addAll(AdDao.getInstance().getAds(slot));
                break;

            default:
                // Returning false lets a subclass handle the id.
                return false;
        }
        return true;
    }

    public boolean isReady() {
        return !entities.isEmpty();
    }

    public void load() {
        entities.clear();
        entities.addAll(AdDao.getInstance().getAds(slot));

        // Stored ads count as a successful load at once; the 4101 returns through handleMessage as
        // onLoadSuccess.
        if (isReady()) {
            messageBus.post(4101, 0, slot);
        } else {
            // request ads
            messageBus.post(4001, 0, slot);
        }
    }

    public void reload() {
        entities.clear();
        // Unlike load, this also drops the stored ads, so a request always goes out.
        AdDao.getInstance().removeAds(slot);
        // request ads
        messageBus.post(4001, 0, slot);
    }

    public Object handleMessageSync(Message msg) {
        return null;
    }

    protected final void performEntityAction(AdEntity entity) {
        // A null entity does nothing, not even onClick.
        if (entity == null) {
            return;
        }

        if (stateListener != null) {
            stateListener.onClick();
        }

        // Type 2 opens the URL with an ACTION_VIEW intent. Type 1 sends message 0x44C with arg1 2
        // and the URL in its bundle. Any other type only fires onClick.
        switch (entity.getActionType()) {
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(entity.getActionUrl()));
                context.startActivity(intent);
                break;

            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("url", entity.getActionUrl());
                Message msg = Message.obtain();
                msg.what = 0x44C;
                msg.arg1 = 2;
                msg.setData(bundle);
                messageBus.sendMessageDelayed(msg, 0);
                break;
        }

    }

}
