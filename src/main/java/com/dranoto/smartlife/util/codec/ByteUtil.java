package com.dranoto.smartlife.util.codec;

import java.util.Locale;

/**
 * Byte arrays as text.
 */
public final class ByteUtil {
  /**
   * Upper-case hex, one space between bytes: {0x02, 0x01, 0xAF} gives "02 01 AF". Null gives "".
   */
  public static String toHexString(byte[] bytes) {
    if (bytes == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bytes.length; i++) {
      if (i > 0) {
        sb.append(' ');
      }
      sb.append(String.format(Locale.ENGLISH, "%02X", bytes[i] & 0xff));
    }
    return sb.toString();
  }

  /**
   * Upper-case hex without separators: {1, 2, 3, 4} gives "01020304".
   */
  public static String bytesToString(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) {
      sb.append(String.format(Locale.ENGLISH, "%02X", b & 0xff));
    }
    return sb.toString();
  }

  private ByteUtil() {
  }
}
