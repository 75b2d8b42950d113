package com.brirolor.areasdk.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Tells the datagrams this device sent itself (its broadcasts come back to it) from those of a
 * gateway.
 */
public class Addresses {

    /**
     * True for an address held by one of this device's network interfaces, the source its own
     * broadcasts come back from. Loopback addresses are not counted: no broadcast returns from
     * them, and a gateway reached on 127.0.0.1 answers from there.
     */
    public static boolean isLocalAddress(InetAddress address) {
        if (address == null || address.isLoopbackAddress()) {
            return false;
        }
        if (address.isAnyLocalAddress()) {
            return true;
        }
        try {
            return NetworkInterface.getByInetAddress(address) != null;
        } catch (SocketException e) {
            return false;
        }
    }
}
