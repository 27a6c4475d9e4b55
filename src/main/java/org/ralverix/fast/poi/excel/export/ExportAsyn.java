/*
 * Builds workbooks with easypoi and writes them to a file under path on a static two-thread pool
 * instead of the caller's thread. Each excute call queues one task and returns at once. The task
 * logs its start, then either the elapsed time or the exception, so completion and failure show
 * only in the log. The multi-sheet variant builds its sheet descriptions on the caller's thread
 * before it queues the write.
 */
package org.ralverix.fast.poi.excel.export;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.poi.ss.usermodel.Workbook;
import org.ralverix.fast.poi.excel.vo.MoreSheetExport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * poi导出
 *
 */
public class ExportAsyn {
    private static final Logger log = LoggerFactory.getLogger(ExportAsyn.class);

    private String title;
    private String fileName;
    private String path;
    private String sheetName;

    /**
     * Unlike the four-argument form, this leaves sheetName null, so the single-sheet export passes
     * a null sheet name to ExportParams.
     */
    public ExportAsyn(String title, String path, String fileName) {
        this.title = title;
        this.path = path;
        this.fileName = fileName;
    }

    public ExportAsyn(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    public ExportAsyn(String title, String path, String fileName, String sheetName) {
        this.title = title;
        this.path = path;
        this.fileName = fileName;
        this.sheetName = sheetName;
    }

    /**
     * Because the pool is static, every instance shares these two worker threads and their tasks
     * queue behind one another. Each thread gets the same name, ExcelExportThread, and nothing in
     * this class shuts the pool down.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ExcelExportThread");
        }
    });

    /**
     * The list and class are captured by the task and read only when it runs, not when excute is
     * called.
     */
    public <T> void excute(final List<T> list, final Class<T> clazz) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long s = System.currentTimeMillis();
                    log.info(clazz.getName() + "，export start");
                    Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams(title, sheetName), clazz, list);

                    String filePath = path + File.separator + fileName;
                    // Creates the file empty if it is absent; an IOException is only printed, and
                    // the write below still runs.
                    createFile(filePath);

                    try (FileOutputStream fos = new FileOutputStream(filePath)) {
                        workbook.write(fos);
                    }
                    log.info(clazz.getName() + "，export end，time：" + (System.currentTimeMillis() - s) + "ms");
                } catch (Exception e) {
                    log.error(clazz.getName() + "，export error：", e);
                }
            }
        });
    }

    public void excute(final List<MoreSheetExport> export) {
        // Declared final so the queued task can capture it. Each map carries the title, entity and
        // data keys that the multi-sheet exportExcel reads.
        final List<Map<String, Object>> list = Lists.newArrayList();
        export.forEach(e -> {
            Map<String, Object> map = Maps.newHashMap();
            ExportParams params = new ExportParams(e.getTitle(), e.getSheet());
            map.put("title", params);
            map.put("entity", e.getClazz());
            map.put("data", e.getList());
            list.add(map);
        });
        // With no entries, nothing is queued and no file is written.
        if (list.isEmpty()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long s = System.currentTimeMillis();
                    log.info("MoreSheetExport start");
                    // Always HSSF, the binary .xls format, whatever extension fileName has.
                    Workbook workbook = ExcelExportUtil.exportExcel(list, ExcelType.HSSF);
                    try (FileOutputStream fos = new FileOutputStream(path + File.separator + fileName)) {
                        workbook.write(fos);
                    }
                    log.info("MoreSheetExport end， time：" + (System.currentTimeMillis() - s) + "ms");
                } catch (Exception e) {
                    log.error("MoreSheetExport  error：", e);
                }
            }
        });

    }

    private void createFile(String name) {
        File f = new File(name);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
