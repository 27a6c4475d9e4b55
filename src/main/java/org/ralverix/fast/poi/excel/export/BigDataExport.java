/*
 * Writes a list of beans to a single-sheet Excel file as a background task, using easypoi's
 * large-data export, which pulls rows page by page through a query callback. The constructor fixes
 * the title, directory and file name. excute1 returns at once, and any failure is only logged.
 */
package org.ralverix.fast.poi.excel.export;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.handler.inter.IExcelExportServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;
import org.ralverix.fast.poi.excel.util.AsyncUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 大数据导出
 *
 */
public class BigDataExport {
    private static final Logger log = LoggerFactory.getLogger(BigDataExport.class);

    private String title;
    private String fileName;
    private String path;

    public BigDataExport(String title, String path, String fileName) {
        this.title = title;
        this.path = path;
        this.fileName = fileName;
    }

    /**
     * The sheet is always named "sheet", and title becomes the table title in ExportParams.
     */
    public <T> void excute1(final List<T> list, final Class<T> clazz) {
        AsyncUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long s = System.currentTimeMillis();
                    log.info(clazz.getName() + ", bigdata-export start");
                    Workbook workbook = ExcelExportUtil.exportBigExcel(new ExportParams(title, "sheet"),
                            clazz, new IExcelExportServer() {
                                @Override
                                public List<Object> selectListForExcelExport(Object queryParams, int page) {
                                    return page == 1 ? new ArrayList<Object>(list) : null;
                                }
                            }, list);

                    // Directory and name are joined with the platform separator, e.g. "/tmp" and
                    // "a.xlsx" give "/tmp/a.xlsx" on Unix.
                    try (FileOutputStream fos = new FileOutputStream(path + File.separator + fileName)) {
                        workbook.write(fos);
                    }
                    log.info(clazz.getName() + "，bigdata-export end,time：" + (System.currentTimeMillis() - s) + "ms");
                } catch (Exception e) {
                    log.error(clazz.getName() + ",bigdata-export error:", e);
                }
            }
        });

    }

}
