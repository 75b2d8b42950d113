/*
 * Supplies two values: FloatValueHolder reads first as its interpolated value and second as its
 * end.
 */
package com.dranoto.animation.values;

public interface ValuePair {

    Object first();

    Object second();

}
