package com.aliyun.alink.business.devicecenter.api.add;

/**
 * Stand-in for the Alink device-centre's device to be added (its model) and the join steps.
 */
public class DeviceInfo {

    public enum JoinStep {
        EnrolleeProtocol_ACTVING,
        EnrolleeProtocol_ACTIVEFAILURE,
        EnrolleeProtocol_ONLINING
    }

    public String model;
}
