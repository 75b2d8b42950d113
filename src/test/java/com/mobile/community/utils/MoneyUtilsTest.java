/*
 * Pins how MoneyUtils turns cents into yuan text and typed yuan into cents; null, blank, padded
 * and non-numeric input either parse or fall back to zero without throwing.
 */
package com.mobile.community.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyUtilsTest {

    @Test
    public void penniesAreShownAsYuanWithTwoDecimals() {
        assertEquals("12.50", MoneyUtils.pennyToString(1250));
        assertEquals("0.05", MoneyUtils.pennyToString(5L));
        assertEquals("0.00", MoneyUtils.pennyToString((Object) null));
        assertEquals("3.00", MoneyUtils.pennyToString((Object) "300"));
    }

    @Test
    public void typedYuanBecomesPennies() {
        assertEquals(1250, MoneyUtils.parseToPenny("12.5"));
        assertEquals(1999, MoneyUtils.parseToPenny(" 19.99 "));
        assertEquals(0, MoneyUtils.parseToPenny("abc"));
        assertEquals(0, MoneyUtils.parseToPenny(""));
        assertEquals(7, MoneyUtils.parser2Int("7"));
        // parser2Int accepts only whole numbers, so "7.5" gives 0, not 7.
        assertEquals(0, MoneyUtils.parser2Int("7.5"));
    }
}
