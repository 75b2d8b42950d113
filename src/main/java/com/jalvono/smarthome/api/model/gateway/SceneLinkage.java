package com.jalvono.smarthome.api.model.gateway;

/**
 * Brand-neutral SceneLinkage handed through the opt interfaces; the operations carry it unchanged.
 */
public class SceneLinkage {
}
