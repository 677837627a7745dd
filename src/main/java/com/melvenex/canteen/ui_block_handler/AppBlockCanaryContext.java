package com.melvenex.canteen.ui_block_handler;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;
import com.melvenex.canteen.log.Level;
import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.Logger;

/**
 * BlockCanary settings of the app: every UI block is written to the logger as a warning.
 */
public class AppBlockCanaryContext extends BlockCanaryContext {
    private final Logger logger;

    public AppBlockCanaryContext(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {
        logger.log(Loggable.builder()
                .level(Level.WARNING)
                .printable(new BlockPrintable(blockInfo))
                .build());
    }
}
