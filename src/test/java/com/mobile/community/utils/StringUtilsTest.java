/*
 * Pins StringUtils rules with sample inputs: version comparison, ID card checks, removing an
 * accessToken query parameter, and normalising phone numbers.
 */
package com.mobile.community.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void versionsIdCardsAndUrlsFollowTheirRules() {
        // Version parts compare as numbers, so 2 is less than 10 even though "2" sorts after "10"
        // as text, and a trailing .0 compares equal.
        assertTrue(StringUtils.compareVersion("5.2.0", "5.10.1") < 0);
        assertEquals(0, StringUtils.compareVersion("5.2", "5.2.0"));
        assertTrue(StringUtils.isIDCard("11010519491231002X"));
        assertFalse(StringUtils.isIDCard("110105194912310021"));
        assertEquals("http://h/a.html?x=1", StringUtils.tokenFilter("http://h/a.html?x=1&accessToken=abc"));
        // The +86 prefix, the spaces and the dashes are all removed.
        assertEquals("13812345678", StringUtils.formatMobileNO("+86 138-1234-5678"));
    }
}
