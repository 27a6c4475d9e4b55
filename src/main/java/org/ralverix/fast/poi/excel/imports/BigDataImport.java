/*
 * Streams an Excel workbook through easypoi's SAX reader and passes parsed rows to an
 * OutDataHandler in batches, so rows never pile up in one large list. excute sets the title-row
 * count and start sheet, then an anonymous read handler buffers each row and flushes it at the
 * batch size; at end of input it flushes the remainder and calls doAfterAll.
 */
package org.ralverix.fast.poi.excel.imports;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;
import cn.afterturn.easypoi.handler.inter.IReadHandler;

import com.google.common.collect.Lists;

import java.io.InputStream;
import java.util.List;

import org.ralverix.fast.poi.excel.util.ObjectUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 大数据分批量导入数据
 */
public class BigDataImport {
    private static final Logger log = LoggerFactory.getLogger(BigDataImport.class);
    private int titleRows = 0;
    private int startSheetIndex = 0;

    public BigDataImport(int titleRows, int startSheetIndex) {
        this.titleRows = titleRows;
        this.startSheetIndex = startSheetIndex;
    }

    public <T> void excute(Class<T> clazz, InputStream is, OutDataHandler<T> handler, Integer listSize) {
        ImportParams params = new ImportParams();
        params.setTitleRows(titleRows);
        params.setStartSheetIndex(startSheetIndex);

        ExcelImportUtil.importExcelBySax(is, clazz, params, new IReadHandler<T>() {
            // One buffer is reused and cleared after each handler call, so a handler that keeps
            // rows must copy them first.
            private List<T> list = Lists.newArrayList();

            @Override
            public void handler(T t) {
                list.add(t);
                // A null listSize means batches of 1000; for example, 2500 rows give batches of
                // 1000 and 1000, then 500 in doAfterAll.
                if (list.size() == ObjectUtil.ifNullThanDefault(listSize, 1000)) {
                    handler.handler(list);
                    list.clear();
                }
            }

            @Override
            public void doAfterAll() {
                // 处理最后一批不足 listSize 的数据
                if (!list.isEmpty()) {
                    handler.handler(list);
                    list.clear();
                }
                log.info("BigDataImport finished--------------------------------");
                // Called after the final flush, even when no rows were read.
                handler.doAfterAll();
            }
        });
    }
}
