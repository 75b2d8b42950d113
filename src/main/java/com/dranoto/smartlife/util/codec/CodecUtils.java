/*
 * Static byte and string helpers. gunzip inflates a gzip byte array fully in memory, and md5
 * hashes a string's UTF-8 bytes into a hex digest of uppercase letters and digits. On the
 * exceptions they catch, both print a stack trace and return null instead of throwing, so callers
 * must treat null as failure.
 */
package com.dranoto.smartlife.util.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

public final class CodecUtils {
  public static byte[] gunzip(byte[] gzipData) {
    // An empty array returns null before any stream is opened, the same result a failed decode
    // gives.
    if (gzipData.length == 0) {
      return null;
    }
    byte[] tob = null;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ByteArrayInputStream bais = new ByteArrayInputStream(gzipData);
      GZIPInputStream gis = new GZIPInputStream(bais);
      byte[] buf = new byte[4096];
      int len;
      // Reads 4096-byte chunks until read returns -1. Corrupt or truncated gzip input throws
      // inside this loop and lands in the catch, which leaves tob null.
      while ((len = gis.read(buf)) != -1) {
        baos.write(buf, 0, len);
      }
      gis.close();
      tob = baos.toByteArray();
      bais.close();
      baos.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return tob;
  }

  protected static final char[] HEX_DIGITS = {
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  private static String md5Hex(byte[] body) {
    if (null == body) {
      return null;
    }
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.reset();
      md.update(body);
      byte[] digest = md.digest();
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        // Masking before the shift keeps negative bytes in range. For example, byte 0x3C gives '3'
        // then 'C', and -1 gives 'F' then 'F'. The 16-byte digest therefore becomes 32 characters,
        // high nibble first.
        char c0 = HEX_DIGITS[(b & 0xf0) >> 4];
        char c1 = HEX_DIGITS[b & 0xf];
        sb.append(c0).append(c1).append("");
      }
      return sb.toString().toUpperCase(Locale.ENGLISH);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }
  }

  public static String md5(String str) {
    try {
      // Encoding as UTF-8 makes the digest independent of the platform default charset; a null str
      // throws NullPointerException here because only UnsupportedEncodingException is caught.
      return md5Hex(str.getBytes("utf-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null;
    }
  }
}
