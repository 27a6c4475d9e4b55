/*
 * Reads a whole sheet into a list of beans in one call through easypoi. The title, header and
 * start-row counts come from the constructor, or default to 0, 1 and 0.
 */
package org.ralverix.fast.poi.excel.imports;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import java.io.InputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 导入数据
 */
public class Import {
    private static final Logger log = LoggerFactory.getLogger(Import.class);
    /**
     * 一直到读取到 excel 数据头为止，不作为读取数据
     */
    private int titleRows = 0;
    /**
     * 数据头占用行数,默认为1行
     */
    private int headRows = 1;
    /**
     * 开始行
     */
    private int startRows = 0;

    public Import(int titleRows, int headRows, int startRows) {
        this.titleRows = titleRows;
        this.headRows = headRows;
        this.startRows = startRows;
    }

    public Import() {
    }

    public <T> List<T> excute(Class<T> clazz, InputStream is) {
        try {
            ImportParams params = new ImportParams();
            params.setTitleRows(titleRows);
            params.setHeadRows(headRows);
            params.setStartRows(startRows);

            // All rows are held in memory at once; BigDataImport handles large files in batches
            // instead.
            return ExcelImportUtil.importExcel(is, clazz, params);
        } catch (Exception e) {
            log.error("Import error：", e);
            // Any parse failure is logged and returns null, so callers must check for null rather
            // than catch.
            return null;
        }
    }
}
