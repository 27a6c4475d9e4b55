/*
 * Null-check helpers; BigDataImport uses ifNullThanDefault to pick its default batch size.
 */
package org.ralverix.fast.poi.excel.util;

public class ObjectUtil {
    public static boolean isNull(Object obj) {
        return (obj == null);
    }

    public static <T> T ifNullThanDefault(T obj, T defaultObj) {
        return obj == null ? defaultObj : obj;
    }


    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * Returns false for a null array or any null element, and true for an empty array.
     */
    public static boolean isAllNotNull(Object... obj) {
        if (isNull(obj)) {
            return false;
        }

        for (Object object : obj) {
            if (isNull(object)) {
                return false;
            }
        }
        return true;
    }
}
