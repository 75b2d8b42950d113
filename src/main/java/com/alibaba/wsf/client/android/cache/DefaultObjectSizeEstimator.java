/*
 * Estimates an object's memory size by reflection. A class's size is an 8-unit header plus the
 * estimated size of each non-static field type up the superclass chain, rounded up to a multiple
 * of 8 and cached per class. The per-object estimate adds another 8, plus content for byte arrays,
 * ByteBuffers, CharSequences and Iterable elements. One shared instance serves all callers.
 */
package com.alibaba.wsf.client.android.cache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DefaultObjectSizeEstimator {

	private final ConcurrentMap<Class<?>, Integer> class2size;

	private DefaultObjectSizeEstimator() {
		class2size = new ConcurrentHashMap<Class<?>, Integer>();
		class2size.put(boolean.class, 4);
		class2size.put(byte.class, 1);
		class2size.put(char.class, 2);
		class2size.put(int.class, 4);
		class2size.put(short.class, 2);
		class2size.put(long.class, 8);
		class2size.put(float.class, 4);
		class2size.put(double.class, 8);
		class2size.put(void.class, 0);
	}

	private static class SingletonHolder {
		private static final DefaultObjectSizeEstimator INSTANCE = new DefaultObjectSizeEstimator();
	}

	/**
	 * Rounds up to a multiple of 8: 20 becomes 24, and 16 stays 16.
	 */
	private static int align(int size) {
		int r = size % 8;
		if (r != 0) {
			size = size + (8 - r);
		}
		return size;
	}

	private int estimateSize(Class<?> clazz, Set<Class<?>> visitedClasses) {
		Integer classSize = class2size.get(clazz);
		if (classSize != null) {
			return classSize;
		}

		if (visitedClasses != null) {
			// A class already on the current recursion path counts 0, which cuts cycles such as a
			// type holding a field of its own type.
			if (visitedClasses.contains(clazz)) {
				return 0;
			}
		} else {
			visitedClasses = new HashSet<Class<?>>();
		}

		visitedClasses.add(clazz);

		int size = 8;
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if ((f.getModifiers() & Modifier.STATIC) != 0) {
					continue;
				}
				// A reference field adds the whole estimated size of its declared type, not a
				// pointer size; an interface type such as List has no instance fields and adds 8.
				size += estimateSize(f.getType(), visitedClasses);
			}
		}

		visitedClasses.remove(clazz);

		size = align(size);

		class2size.putIfAbsent(clazz, Integer.valueOf(size));
		return size;
	}

	public static final DefaultObjectSizeEstimator getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public int estimateSize(Object object) {
		if (object == null) {
			return 8;
		}
		int size = 8;
		Class<?> clazz = object.getClass();
		size += estimateSize(clazz, null);
		// Arrays have no declared fields, so a byte[10] gives 8 + 8 + 10 = 26, which is aligned to
		// 32.
		if (object instanceof byte[]) {
			size += ((byte[]) object).length;
		} else if (object instanceof ByteBuffer) {
			size += ((ByteBuffer) object).remaining();
		} else if (object instanceof CharSequence) {
			size += ((CharSequence) object).length() << 1;
		} else if (object instanceof Iterable) {
			for (Object o : (Iterable<?>) object) {
				// Each element is estimated in full, including its own 8; a null element adds 8.
				size += estimateSize(o);
			}
		}

		return align(size);
	}

}
