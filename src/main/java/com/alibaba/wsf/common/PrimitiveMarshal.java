/*
 * Converts Java primitive values, String and byte[] to and from bytes. Numbers are written
 * big-endian by fixed-size helpers: char takes 2 bytes, int and float 4, long and double 8, with
 * float and double going through their IEEE bit patterns. Booleans take one byte and Strings are
 * UTF-8. marshal picks the encoding from the value's runtime class and unmarshal picks it from the
 * requested class, so a caller must decode with the same type it encoded.
 */
package com.alibaba.wsf.common;

import java.io.IOException;

/**
 * 基础类型序列化器
 */
public class PrimitiveMarshal {

	static char bytesToChar(byte[] bytes) {
		char result = 0;
		// Masking after the shift drops the sign extension of a negative byte; e.g. bytes 0x12 and
		// 0x34 give char 0x1234.
		result = (char) (result | (((bytes[0] << 8) & 0xFF00)));
		result = (char) (result | ((bytes[1] & 0xFF)));
		return result;
	}

	static double bytesToDouble(byte[] bytes) {
		return Double.longBitsToDouble(bytesToLong(bytes));
	}

	static float bytesToFloat(byte[] bytes) {
		return Float.intBitsToFloat(bytesToInt(bytes));
	}

	/**
	 * Reads only the first four bytes, most significant first; e.g. {0x00, 0x00, 0x01, 0x02} gives
	 * 258.
	 */
	public static int bytesToInt(byte[] bytes) {
		int result = 0;
		result = result | (((bytes[0] << 24) & 0xFF000000));
		result = result | (((bytes[1] << 16) & 0x00FF0000));
		result = result | (((bytes[2] << 8) & 0x0000FF00));
		result = result | (bytes[3] & 0x000000FF);
		return result;
	}

	static long bytesToLong(byte[] bytes) {
		long result = 0;
		// Each byte is widened to long before shifting, because an int shift of 56 would act as a
		// shift of 24.
		result = result | (((long) bytes[0] << 56) & 0xFF00000000000000L);
		result = result | (((long) bytes[1] << 48) & 0x00FF000000000000L);
		result = result | (((long) bytes[2] << 40) & 0x0000FF0000000000L);
		result = result | (((long) bytes[3] << 32) & 0x000000FF00000000L);
		result = result | (((long) bytes[4] << 24) & 0x00000000FF000000L);
		result = result | (((long) bytes[5] << 16) & 0x0000000000FF0000L);
		result = result | (((long) bytes[6] << 8) & 0x000000000000FF00L);
		result = result | ((long) bytes[7] & 0x00000000000000FFL);
		return result;
	}

	static byte[] charToBytes(char c) {
		int value = c;
		byte[] bytes = new byte[2];
		// The unsigned shift puts the high byte first; the cast keeps the low eight bits.
		bytes[0] = (byte) (value >>> 8);
		bytes[1] = (byte) (value);
		return bytes;
	}

	static byte[] doubleToBytes(double d) {
		return longToBytes(Double.doubleToLongBits(d));
	}

	static byte[] floatToBytes(float f) {
		return intToBytes(Float.floatToIntBits(f));
	}

	static byte[] intToBytes(int value) {
		byte[] bytes = new byte[4];
		// Most significant byte first, the inverse of bytesToInt; e.g. 258 gives {0, 0, 1, 2}.
		bytes[0] = (byte) (value >>> 24);
		bytes[1] = (byte) (value >>> 16);
		bytes[2] = (byte) (value >>> 8);
		bytes[3] = (byte) (value);
		return bytes;
	}

	static byte[] longToBytes(long value) {
		byte[] bytes = new byte[8];
		bytes[0] = (byte) (value >>> 56);
		bytes[1] = (byte) (value >>> 48);
		bytes[2] = (byte) (value >>> 40);
		bytes[3] = (byte) (value >>> 32);
		bytes[4] = (byte) (value >>> 24);
		bytes[5] = (byte) (value >>> 16);
		bytes[6] = (byte) (value >>> 8);
		bytes[7] = (byte) (value);
		return bytes;
	}

	/**
	 * java基础类型序列化成字节数组
	 * 
	 * @param o
	 *            基础类型或String或byte[]
	 */
	public static byte[] marshal(Object o) throws IOException {
		// A null value encodes to null, which unmarshal turns back into null.
		if (o == null) {
			return null;
		}
		Class<?> clazz = o.getClass();

		if (clazz.equals(boolean.class) || clazz.equals(Boolean.class)) {
			// true becomes byte 1 and false byte 0.
			return new byte[] { (byte) ((Boolean) o ? 1 : 0) };
		} else if (clazz.equals(char.class) || clazz.equals(Character.class)) {
			return charToBytes((Character) o);
		} else if (clazz.equals(double.class) || clazz.equals(Double.class)) {
			return doubleToBytes((Double) o);
		} else if (clazz.equals(float.class) || clazz.equals(Float.class)) {
			return floatToBytes((Float) o);
		} else if (clazz.equals(int.class) || clazz.equals(Integer.class)) {
			return intToBytes((Integer) o);
		} else if (clazz.equals(long.class) || clazz.equals(Long.class)) {
			return longToBytes((Long) o);
		} else if (clazz.equals(byte[].class)) {
			// The same array is returned, not a copy.
			return (byte[]) o;
		} else if (clazz.equals(String.class)) {
			return ((String) o).getBytes("UTF-8");
		} else {
			// Any other type, including arrays other than byte[], is rejected.
			throw new UnsupportedOperationException(
					"PrimitiveMarshal could only handle primitive type or String or byte[] , input type is " + clazz);
		}
	}

	/**
	 * 把字节数组反序列化成java基础类型
	 * 
	 * @param bytes
	 *            字节数组
	 * @param typeClass
	 *            类型(基础类型或String或byte[])
	 * @throws IOException
	 */
	public static <R> R unmarshal(byte[] bytes, Class<R> typeClass) throws IOException {
		if (bytes == null) {
			return null;
		}
		if (typeClass.equals(boolean.class) || typeClass.equals(Boolean.class)) {
			// Only the first byte is read; 1 means true and any other value false.
			return (R) Boolean.valueOf(bytes[0] == 1 ? true : false);
		} else if (typeClass.equals(char.class) || typeClass.equals(Character.class)) {
			return (R) Character.valueOf(bytesToChar(bytes));
		} else if (typeClass.equals(double.class) || typeClass.equals(Double.class)) {
			return (R) Double.valueOf(bytesToDouble(bytes));
		} else if (typeClass.equals(float.class) || typeClass.equals(Float.class)) {
			return (R) Float.valueOf(bytesToFloat(bytes));
		} else if (typeClass.equals(int.class) || typeClass.equals(Integer.class)) {
			// Array length is not checked: bytes past the type's width are ignored, and too few
			// cause ArrayIndexOutOfBoundsException.
			return (R) Integer.valueOf(bytesToInt(bytes));
		} else if (typeClass.equals(long.class) || typeClass.equals(Long.class)) {
			return (R) Long.valueOf(bytesToLong(bytes));
		} else if (typeClass.equals(byte[].class)) {
			return (R) bytes;
		} else if (typeClass.equals(String.class)) {
			return (R) new String(bytes, "UTF-8");
		} else {
			throw new UnsupportedOperationException(
					"PrimitiveMarshal could only handle primitive type or String or byte[] , input type is "
							+ typeClass);
		}

	}
}
