/*
 * Holds the current mode, starting as Order, and pushes mode changes and batch-buffet requests to
 * every registered output port. Ports join and leave through the input-port methods. changeMode
 * notifies only on an actual change, while batchBuffet notifies on every call.
 */
package com.welvoza.reserve.batch.tab;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CurrentModeUseCase implements CurrentModeInputPort {

    private CurrentMode currentMode = CurrentMode.Order;
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a port may add or remove ports during a
     * callback without ConcurrentModificationException.
     */
    private final List<CurrentModeOutputPort> outputPorts = new CopyOnWriteArrayList<>();

    /**
     * 切换模式
     * @param newMode 新的模式
     */
    public void changeMode(CurrentMode newMode) {
        // Choosing the mode already active fires no callbacks.
        if (currentMode == newMode) return;

        currentMode = newMode;

        switch (newMode) {
            case Order:
                for (CurrentModeOutputPort outputPort : outputPorts) {
                    outputPort.onOrderMode();
                }
                break;
            case Comment:
                for (CurrentModeOutputPort outputPort : outputPorts) {
                    outputPort.onCommentMode();
                }
                break;
        }

    }

    /**
     * 显示批量自助餐
     */
    public void batchBuffet() {
        for (CurrentModeOutputPort outputPort : outputPorts) {
            outputPort.onBatchBuffet();
        }
    }

    public CurrentMode getCurrentMode() {
        return this.currentMode;
    }

    /**
     * 添加一个输出端口
     * @param outputPort 发布输出的接口
     */
    @Override
    public void addOutputPort(CurrentModeOutputPort outputPort) {
        // Skips a port that is already present, so it is not called twice per event.
        if (outputPorts.contains(outputPort)) return;

        outputPorts.add(outputPort);
    }

    /**
     * 移除一个输出端口
     * @param outputPort 发布输出的接口
     */
    @Override
    public void removeOutputPort(CurrentModeOutputPort outputPort) {
        outputPorts.remove(outputPort);
    }

}
