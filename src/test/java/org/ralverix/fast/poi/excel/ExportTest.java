/*
 * Runs each export entry point into a temporary folder, reads the result back with POI and
 * compares it as text. rows flattens a sheet so each cell ends with a bar and each row with a
 * newline. Files written in the background are opened through await, which retries until they
 * parse. Both multi-sheet tests share twoSheets and assertTwoSheets.
 */
package org.ralverix.fast.poi.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ralverix.fast.poi.excel.export.BigDataExport;
import org.ralverix.fast.poi.excel.export.Export;
import org.ralverix.fast.poi.excel.export.ExportAsyn;
import org.ralverix.fast.poi.excel.export.ExportWithStream;
import org.ralverix.fast.poi.excel.vo.MoreSheetExport;
import org.springframework.mock.web.MockHttpServletResponse;

public class ExportTest {
    /**
     * Header plus the three rows of Person.people(); the photo cells are empty because every photo
     * is null. A title row, shown as the title and two empty cells, is prepended where a test
     * expects one.
     */
    private static final String PEOPLE = "name|age|photo|\nAnn|30||\nBob|40||\nCid|50||\n";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Sheet and row iteration visit only rows and cells that exist, so a row holding Ann, 30 and
     * an empty photo flattens to "Ann|30||".
     */
    private static String rows(Sheet sheet) {
        StringBuilder text = new StringBuilder();
        sheet.forEach(row -> {
            row.forEach(cell -> text.append(cell).append('|'));
            text.append('\n');
        });
        return text.toString();
    }

    /** Opens a file that a background export writes, waiting ten seconds at most. */
    private Workbook await(String name) throws Exception {
        // Tries 101 times with 100 sleeps of 100 ms between them, about ten seconds in all, then
        // rethrows the last failure so the real cause is reported.
        for (int i = 0; ; i++) {
            try {
                // A file that is missing or only half written fails to open and lands in the
                // catch.
                return WorkbookFactory.create(new File(dir.getRoot(), name));
            } catch (Exception e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /**
     * Each sheet gets its own fresh list from people().
     */
    private List<MoreSheetExport> twoSheets() {
        return Arrays.asList(new MoreSheetExport("T1", "S1", Person.class, Person.people()),
                new MoreSheetExport("T2", "S2", Person.class, Person.people()));
    }

    private void assertTwoSheets(Workbook workbook) {
        // Both multi-sheet files are named .xls and must come back as the binary HSSF format.
        assertTrue(workbook instanceof HSSFWorkbook);
        assertEquals(2, workbook.getNumberOfSheets());
        assertEquals("S1", workbook.getSheetAt(0).getSheetName());
        assertEquals("T1|||\n" + PEOPLE, rows(workbook.getSheetAt(0)));
        assertEquals("S2", workbook.getSheetAt(1).getSheetName());
        assertEquals("T2|||\n" + PEOPLE, rows(workbook.getSheetAt(1)));
    }

    @Test
    public void exportWritesTitleHeaderAndRows() throws Exception {
        new Export("People", dir.getRoot().getPath(), "p.xlsx").excute(Person.people(), Person.class);
        // The sheet is looked up by the title, so a single-sheet Export must name its sheet after
        // the title.
        assertEquals("People|||\n" + PEOPLE, rows(await("p.xlsx").getSheet("People")));
    }

    @Test
    public void exportWritesOneSheetEach() throws Exception {
        new Export(dir.getRoot().getPath(), "m.xls").excute(twoSheets());
        assertTwoSheets(await("m.xls"));

        // An empty sheet list must leave no file behind.
        new Export(dir.getRoot().getPath(), "none.xls").excute(new ArrayList<>());
        assertFalse(new File(dir.getRoot(), "none.xls").exists());
    }

    @Test
    public void exportAsynWritesInTheBackground() throws Exception {
        new ExportAsyn("People", dir.getRoot().getPath(), "a.xlsx").excute(Person.people(), Person.class);
        // Read by index because this test does not assert the sheet name.
        assertEquals("People|||\n" + PEOPLE, rows(await("a.xlsx").getSheetAt(0)));
    }

    @Test
    public void exportAsynWritesOneSheetEach() throws Exception {
        new ExportAsyn(dir.getRoot().getPath(), "am.xls").excute(twoSheets());
        assertTwoSheets(await("am.xls"));
    }

    @Test
    public void bigDataExportWritesEveryRow() throws Exception {
        // Its sheet is named "sheet" whatever the title, yet the title row is still written.
        new BigDataExport("Big", dir.getRoot().getPath(), "b.xlsx").excute1(Person.people(), Person.class);
        assertEquals("Big|||\n" + PEOPLE, rows(await("b.xlsx").getSheet("sheet")));
    }

    @Test
    public void exportWithStreamSendsAnAttachment() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        new ExportWithStream().excute(response, Person.people(), Person.class, "people");
        // The file name is the given base, then fourteen digits, then .xlsx, for example people
        // plus 14 digits plus .xlsx.
        assertTrue(response.getHeader("Content-Disposition").matches("attachment;filename=people\\d{14}\\.xlsx"));
        assertEquals("application/vnd.ms-excel", response.getContentType());
        Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(response.getContentAsByteArray()));
        // Unlike the file exports, the streamed workbook has no title row, so the header comes
        // first.
        assertEquals(PEOPLE, rows(workbook.getSheetAt(0)));
    }
}
