/*
 * Holds one sheet of a multi-sheet export: the title row text, the sheet name, the bean class and
 * the rows. The constructor sets all four values, and only getters follow.
 */
package org.ralverix.fast.poi.excel.vo;

import java.util.List;

/**
 * 多sheet导出中的一个sheet
 */
public class MoreSheetExport {
    private String title;
    private String sheet;
    private Class<?> clazz;
    private List<?> list;

    /**
     * The list is kept by reference and is not copied.
     */
    public MoreSheetExport(String title, String sheet, Class<?> clazz, List<?> list) {
        this.title = title;
        this.sheet = sheet;
        this.clazz = clazz;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public String getSheet() {
        return sheet;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public List<?> getList() {
        return list;
    }
}
