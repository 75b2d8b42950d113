package com.jalvono.smarthome.api.model.infrared;

/**
 * Brand-neutral RemoteControlKey handed through the opt interfaces; the operations carry it unchanged.
 */
public class RemoteControlKey {
}
