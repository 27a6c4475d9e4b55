/*
 * Runs submitted tasks on a pool of two fixed threads that every class shares, each thread named
 * ExcelAsyncThread.
 */
package org.ralverix.fast.poi.excel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台线程池
 */
public class AsyncUtil {
    private static ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ExcelAsyncThread");
        }
    });

    /**
     * Returns at once and the task runs later on a pool thread, so the caller never sees an
     * exception the task throws.
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
