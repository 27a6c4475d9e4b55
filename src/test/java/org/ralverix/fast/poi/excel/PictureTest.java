/*
 * Exports four people whose photos come from a file path, a classpath name, an http URL served by
 * a local HttpServer, and a missing name, inside a context built from ExcelListener, then expects
 * four pictures in the workbook. The second test encodes the default picture, named by a system
 * property, as JPEG and expects IFileLoaderImpl.getFile to return the same bytes for a missing
 * name and for a blank one.
 */
package org.ralverix.fast.poi.excel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ralverix.fast.poi.excel.export.Export;
import org.ralverix.fast.poi.excel.impl.ExcelListener;
import org.ralverix.fast.poi.excel.impl.IFileLoaderImpl;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class PictureTest {
    private static final String PICTURE = "src/test/resources/picture.png";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void picturesComeFromPathClasspathAndHttp() throws Exception {
        byte[] picture = Files.readAllBytes(new File(PICTURE).toPath());
        // Port 0 lets the system pick a free port, which is read back through getAddress; a
        // backlog of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/picture.png", exchange -> {
            // Sends the exact length so the body goes out with a fixed length and is not chunked.
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(picture);
            }
        });
        server.start();
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExcelListener.class)) {
            String http = "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png";
            // the missing one falls back to the default picture, which only IFileLoaderImpl gives
            List<Person> people = new ArrayList<>(Arrays.asList(new Person("a", 1, PICTURE),
                    new Person("b", 2, "picture.png"), new Person("c", 3, http), new Person("d", 4, "missing.png")));
            new Export("People", dir.getRoot().getPath(), "p.xlsx").excute(people, Person.class);
        } finally {
            // Runs even if the export throws, and stop(0) does not wait for open exchanges.
            server.stop(0);
        }
        // Four pictures means every row got an image, including the missing one through the
        // fallback.
        assertEquals(4, WorkbookFactory.create(new File(dir.getRoot(), "p.xlsx")).getAllPictures().size());
    }

    @Test
    public void missingOrBlankFallsBackToTheDefaultPicture() throws Exception {
        // surefire points org.ralverix.fast.poi.excel.defaultUrl at src/test/resources/picture.png
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The expected bytes come from decoding the default picture and writing it as JPEG, so
        // getFile must produce a byte-for-byte identical encoding.
        ImageIO.write(ImageIO.read(new URL(System.getProperty("org.ralverix.fast.poi.excel.defaultUrl"))), "jpg", jpeg);
        assertArrayEquals(jpeg.toByteArray(), new IFileLoaderImpl().getFile("missing.png"));
        // A name that is only a space also takes the fallback.
        assertArrayEquals(jpeg.toByteArray(), new IFileLoaderImpl().getFile(" "));
    }
}
