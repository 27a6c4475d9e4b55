/*
 * Checks the edge cases of ObjectUtil's null helpers: a null array or any null element makes
 * isAllNotNull false, and no arguments make it true.
 */
package org.ralverix.fast.poi.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.ralverix.fast.poi.excel.util.ObjectUtil;

public class ObjectUtilTest {
    @Test
    public void nullHelpers() {
        // The cast passes null as the varargs array itself, not as a single null element.
        assertFalse(ObjectUtil.isAllNotNull((Object[]) null));
        assertFalse(ObjectUtil.isAllNotNull("a", null));
        assertTrue(ObjectUtil.isAllNotNull());
        assertEquals("d", ObjectUtil.ifNullThanDefault(null, "d"));
        assertEquals("a", ObjectUtil.ifNullThanDefault("a", "d"));
    }
}
