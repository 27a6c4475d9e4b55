/*
 * A Spring component that installs IFileLoaderImpl as easypoi's file loader, so images in exports
 * are read through it. It listens to every ApplicationEvent, so the loader is replaced again on
 * each published event.
 */
package org.ralverix.fast.poi.excel.impl;

import cn.afterturn.easypoi.cache.manager.POICacheManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class ExcelListener implements ApplicationListener<ApplicationEvent> {
    private static final Logger log = LoggerFactory.getLogger(ExcelListener.class);

    @Override
    public void onApplicationEvent(ApplicationEvent event) {
        POICacheManager.setFileLoader(new IFileLoaderImpl());
        log.info("ExcelListener init over");
    }

}
