/*
 * Installs and starts BlockCanary once per process, reporting through the given logger.
 */
package com.melvenex.canteen.ui_block_handler;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanary;
import com.melvenex.canteen.log.Logger;

public class UiBlockHandler {
    private static final Object initSignal = new Object();
    private static boolean alreadyInit = false;

    public static void init(Context context, Logger logger) {
        // 只安装一次
        synchronized (initSignal) {
            if (alreadyInit) {
                return;
            }
            // The flag is set before installing, so a later call returns early even if this
            // install throws.
            alreadyInit = true;
        }

        BlockCanary.install(context, new AppBlockCanaryContext(logger)).start();
    }

}
