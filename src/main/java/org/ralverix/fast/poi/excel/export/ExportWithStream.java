/*
 * Streams a single-sheet workbook built from a bean list straight into an HTTP response as a file
 * download, using default ExportParams with no title. Any exception is logged and swallowed,
 * possibly after the headers have already been set.
 */
package org.ralverix.fast.poi.excel.export;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportWithStream {
    private static final Logger log = LoggerFactory.getLogger(ExportWithStream.class);

    public <T> void excute(HttpServletResponse response, List<T> list, Class<T> clazz, String fileName) {
        try {
            response.setHeader("content-Type", "application/vnd.ms-excel");
            // The download name is fileName followed by a 14-digit yyyyMMddHHmmss timestamp and
            // then .xlsx.
            response.setHeader("Content-Disposition", "attachment;filename="
                    + fileName
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + ".xlsx");
            Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams(), clazz, list);
            workbook.write (response.getOutputStream ());
        } catch (Exception e) {
            log.error("ExportWithStream error：", e);
        }
    }
}
