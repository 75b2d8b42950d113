package com.lib;

/**
 * Stand-in for the XM FunSDK native device helper (com.lib.DevSDK): only the channel-mask helper
 * the app calls. A mask is hex text such as "0x00000003"; bit n stands for channel n.
 */
public class DevSDK {

    public static String SetSelectHex(String hexMask, int channel, boolean select) {
        long mask = 0;
        if (hexMask != null && !hexMask.isEmpty()) {
            String digits = hexMask.startsWith("0x") || hexMask.startsWith("0X") ? hexMask.substring(2) : hexMask;
            mask = digits.isEmpty() ? 0 : Long.parseLong(digits, 16);
        }
        if (select) {
            mask |= 1L << channel;
        } else {
            mask &= ~(1L << channel);
        }
        return String.format("0x%08X", mask);
    }
}
