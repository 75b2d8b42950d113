/*
 * Checks that, with no pair set, an offset of 5 on a start of 10 gives an end of 15.
 */
package com.dranoto.animation.holder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ObjectValueHolderTest {
    @Test
    public void offsetIsAddedToTheStartWhenThereIsNoPair() {
        ObjectValueHolder holder = new ObjectValueHolder();
        holder.setStart(10f);

        holder.setOffset(5f);

        assertEquals(15f, holder.getEnd());
    }
}
