package com.jalvono.smarthome.api.model.infrared;

/**
 * Brand-neutral RemoteControl handed through the opt interfaces; the operations carry it unchanged.
 */
public class RemoteControl {
}
