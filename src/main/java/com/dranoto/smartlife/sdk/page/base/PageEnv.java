package com.dranoto.smartlife.sdk.page.base;

import android.content.Context;

import com.dranoto.smartlife.sdk.ILopeStateListener;
import com.dranoto.smartlife.sdk.message.MsgDispatcher;

import net.neevek.android.lib.paginize.PageActivity;

/**
 * Shared handles every page gets; BasePage copies dispatcher at construction.
 */
public final class PageEnv
{
    public ILopeStateListener stateListener;
    public Context context;
    public PageActivity activity;
    public MsgDispatcher dispatcher;
}
