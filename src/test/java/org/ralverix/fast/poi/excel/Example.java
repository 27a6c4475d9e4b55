package org.ralverix.fast.poi.excel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ralverix.fast.poi.excel.export.Export;
import org.ralverix.fast.poi.excel.impl.ExcelListener;
import org.ralverix.fast.poi.excel.imports.Import;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Plays the caller's part: exports beans with a picture column into the folder given as the
 * first argument, then reads the file back and prints the rows.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        File folder = new File(args[0]);
        folder.mkdirs();
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExcelListener.class)) {
            List<Person> people = new ArrayList<>(Arrays.asList(new Person("Ann", 30, "src/test/resources/picture.png"),
                    new Person("Bob", 40, "src/test/resources/picture.png")));
            new Export("People", folder.getPath(), "people.xlsx").excute(people, Person.class);
        }
        try (InputStream is = new FileInputStream(new File(folder, "people.xlsx"))) {
            for (Person person : new Import(1, 1, 0).excute(Person.class, is)) {
                System.out.println(person);
            }
        }
    }
}
