/*
 * Checks the readers against a file that Export writes afresh before each test. Import returns
 * every row as a bean, or null for bytes that are not a workbook. BigDataImport hands rows to a
 * handler in batches and then calls doAfterAll.
 */
package org.ralverix.fast.poi.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ralverix.fast.poi.excel.export.Export;
import org.ralverix.fast.poi.excel.imports.BigDataImport;
import org.ralverix.fast.poi.excel.imports.Import;
import org.ralverix.fast.poi.excel.imports.OutDataHandler;

public class ImportTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private File file;

    @Before
    public void writeFile() {
        // The file is read right after this call, so the export must have finished writing before
        // excute returns.
        new Export("People", dir.getRoot().getPath(), "p.xlsx").excute(Person.people(), Person.class);
        file = new File(dir.getRoot(), "p.xlsx");
    }

    @Test
    public void importReadsRowsOrGivesNull() throws Exception {
        try (InputStream is = new FileInputStream(file)) {
            // Compared through toString because Person does not override equals.
            assertEquals(Person.people().toString(), new Import(1, 1, 0).excute(Person.class, is).toString());
        }
        // Input that is not a workbook gives null instead of an exception.
        assertNull(new Import().excute(Person.class, new ByteArrayInputStream("no workbook".getBytes())));
    }

    /**
     * Records each batch's text and then "end" in call order, so a single string check covers
     * batch sizes, contents and that doAfterAll comes last.
     */
    private List<String> batches(Integer listSize) throws Exception {
        List<String> got = new ArrayList<>();
        try (InputStream is = new FileInputStream(file)) {
            new BigDataImport(1, 0).excute(Person.class, is, new OutDataHandler<Person>() {
                @Override
                public void handler(List<Person> list) {
                    got.add(list.toString());
                }

                @Override
                public void doAfterAll() {
                    got.add("end");
                }
            }, listSize);
        }
        return got;
    }

    @Test
    public void bigDataImportHandsOnBatches() throws Exception {
        List<Person> people = Person.people();
        // With a batch size of 2, three people split into [Ann, Bob] and then [Cid]; a null size
        // yields one batch holding all three.
        assertEquals(people.subList(0, 2) + "," + people.subList(2, 3) + ",end", String.join(",", batches(2)));
        assertEquals(people + ",end", String.join(",", batches(null)));
    }
}
