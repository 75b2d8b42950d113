package com.dranoto.smartlife.sdk.request;

import com.dranoto.smartlife.frame.payload.LockInfoResponse;
import com.dranoto.smartlife.frame.payload.MacsResponse;
import com.dranoto.smartlife.frame.payload.model.BaseResponse;
import com.dranoto.smartlife.sdk.message.MsgDispatcher;
import com.dranoto.smartlife.sdk.net.request.session.SdkSession;

import java.util.List;

/**
 * Asks the lock cloud for the locks with the MACs in the "mac" param; LockItemsHandler adds them.
 */
public final class PullLockByMacTask extends SdkSession
{
    public PullLockByMacTask(MsgDispatcher dispatcher)
    {
        super(dispatcher, 8, "/lock/macs", LockInfoResponse.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseResponse buildData()
    {
        MacsResponse macs = new MacsResponse();
        macs.macs = (List<String>) getParamValue("mac");
        return macs;
    }
}
