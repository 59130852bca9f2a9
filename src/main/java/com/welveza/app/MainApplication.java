/*
 * Sets up the process-wide services when the application starts: it stores itself in a static
 * field, initializes the utility, HTTP and logging libraries, and builds one display-options
 * object that becomes the image loader's default and that other screens pass to their image calls.
 */
package com.welveza.app;

import android.app.Application;

import com.blankj.utilcode.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.Logger;
import com.yolanda.nohttp.NoHttp;

/**
 * 应用入口：初始化图片加载、网络请求、工具类和日志
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    /**
     * 图片显示配置
     */
    public static DisplayImageOptions options;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, before any library setup, so code running during the later init calls
        // can already reach getInstance().
        instance = this;
        Utils.init(this);
        NoHttp.initialize(this);
        Logger.init("welveza");

        // Memory and disk caching are both on; the same object stays public so callers can pass it
        // explicitly, as the enterprise page does for the avatar.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
    }
}
