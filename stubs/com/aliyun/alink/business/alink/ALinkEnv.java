package com.aliyun.alink.business.alink;

/**
 * Stand-in for the Alink SDK's server environments.
 */
public enum ALinkEnv {
    Online,
    Preview,
    Daily
}
