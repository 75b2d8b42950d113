/*
 * Checks that ByteWriter writes ints little-endian, that ByteReader and ByteUtils.readIntAt read
 * them back, and that a fixed-width string that does not fit is refused and leaves the frame
 * unchanged.
 */
package com.brirolor.areasdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The gateway frames are little-endian: what ByteWriter writes, ByteReader and ByteUtils read back. */
public class ByteFramingTest {

    @Test
    public void intsWrittenLittleEndianReadBack() {
        ByteWriter writer = new ByteWriter();
        writer.writeInt(0x12345678);
        writer.writeInt(-2);
        byte[] frame = writer.toByteArray();
        assertEquals(8, frame.length);
        // 0x12345678 written little-endian puts its lowest byte, 0x78, first.
        assertEquals(0x78, frame[0] & 0xff);
        ByteReader reader = new ByteReader(frame);
        assertEquals(0x12345678, reader.readInt());
        assertEquals(-2, reader.readInt());
        // Reading past the eight written bytes is expected to give 0 rather than throw.
        assertEquals(0, reader.readInt());
        assertEquals(-2, ByteUtils.readIntAt(frame, 4));
    }

    @Test
    public void fixedStringFieldThatDoesNotFitLeavesTheFrameAsItWas() {
        ByteWriter writer = new ByteWriter(8);
        writer.writeInt(7);
        assertFalse(writer.writeString("ab", 8, "UTF-8"));
        assertEquals(4, writer.toByteArray().length);
    }
}
