/*
 * Loads image bytes for easypoi exports from a URL, a file path or the classpath. When the source
 * is blank or cannot be read, it falls back to a default image downloaded from defaultUrl.
 */
package org.ralverix.fast.poi.excel.impl;

import cn.afterturn.easypoi.cache.manager.FileLoaderImpl;
import cn.afterturn.easypoi.cache.manager.IFileLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IFileLoaderImpl implements IFileLoader {
    private final static Logger LOGGER = LoggerFactory.getLogger(IFileLoaderImpl.class);
    /**
     * Can be overridden with the system property org.ralverix.fast.poi.excel.defaultUrl, which is
     * read once when the class loads.
     */
    private static final String defaultUrl = System.getProperty("org.ralverix.fast.poi.excel.defaultUrl", "https://bkimg.cdn.bcebos.com/pic/5fdf8db1cb134954b37001e85c4e9258d0094ad4");
    /**
     * 获取文件字节数据
     *
     * @param url 文件路径或网络地址
     * @return 文件字节数据，读取失败时返回默认图片
     */
    @Override
    public byte[] getFile(String url) {
        if(StringUtils.isBlank(url)){
            return getByte(defaultUrl);
        }
        InputStream fileis = null;
        ByteArrayOutputStream baos = null;
        try {
            // Any value starting with http, https included, is opened as a URL; if opening fails,
            // the error is logged and fileis stays null.
            if (url.startsWith("http")) {
                try {
                    fileis = new URL(url).openStream();
                } catch (Exception e) {
                    LOGGER.error("图片导出失败：" + url, e);
                }
            } else {
                try {
                    fileis = new FileInputStream(url);
                } catch (FileNotFoundException e) {
                    // When no file exists at that path, the classpath is tried first through the
                    // class loader, with the name taken from the root. Class.getResourceAsStream
                    // is tried next, which resolves names without a leading slash against the
                    // class's package.
                    fileis = FileLoaderImpl.class.getClassLoader().getResourceAsStream(url);
                    if (fileis == null) {
                        fileis = FileLoaderImpl.class.getResourceAsStream(url);
                    }
                }
            }
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fileis.read(buffer)) > -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            return baos.toByteArray();
        } catch (Exception e) {
            LOGGER.error("图片导出失败：" + url, e);
        } finally {
            IOUtils.closeQuietly(fileis);
            IOUtils.closeQuietly(baos);
        }
        // Reached only after an exception in the block above, since a successful read has already
        // returned.
        LOGGER.error(url + "这个路径文件没有找到,请查询");
        return getByte(defaultUrl);
    }

    /**
     * Downloads the image and re-encodes it as JPEG; returns null if the download, decoding or
     * encoding fails.
     */
    private byte[] getByte(String url) {
        try (InputStream openStream = new URL(url).openStream()) {
            BufferedImage bi = ImageIO.read(openStream);
            ByteArrayOutputStream baos = new ByteArrayOutputStream ();
            ImageIO.write(bi, "jpg", baos);
            return baos.toByteArray();
        } catch (Exception e) {
            LOGGER.error("图片导出失败：" + url, e);
            return null;
        }
    }
}
