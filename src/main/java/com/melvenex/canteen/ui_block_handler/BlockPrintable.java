/*
 * Turns a BlockCanary block report into log lines. It gives one summary line followed by each
 * recorded thread stack entry.
 */
package com.melvenex.canteen.ui_block_handler;

import com.github.moduth.blockcanary.internal.BlockInfo;
import com.melvenex.canteen.log.printable.Printable;

import java.util.ArrayList;
import java.util.List;

/**
 * 阻塞日志实现了 Printable 接口。
 */
public class BlockPrintable implements Printable {

    private BlockInfo blockInfo;

    public BlockPrintable(BlockInfo blockInfo) {
        this.blockInfo = blockInfo;
    }

    /**
     * 每一行将打印为一条完整日志。
     */
    @Override
    public List<String> toLines() {
        List<String> list = new ArrayList<>();

        // A null report gives an empty list, so nothing is logged.
        if (blockInfo != null) {
            list.add(blockInfo.toString());

            // Stack entries are appended in their recorded order after the summary from
            // BlockInfo.toString.
            if (blockInfo.threadStackEntries != null
                    && blockInfo.threadStackEntries.size() > 0) {
                list.addAll(blockInfo.threadStackEntries);
            }
        }

        return list;
    }

    /**
     * 阻塞日志的名字。
     */
    @Override
    public String getName() {
        return "BlockUi";
    }
}
