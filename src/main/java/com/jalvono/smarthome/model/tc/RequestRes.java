package com.jalvono.smarthome.model.tc;

import com.mobile.community.bean.BaseReslutRes;

/**
 * Reply of a smart-home call whose only content is its result code and message.
 */
public class RequestRes extends BaseReslutRes {
}
