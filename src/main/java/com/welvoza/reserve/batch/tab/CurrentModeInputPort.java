package com.welvoza.reserve.batch.tab;

/**
 * Registration side of the mode use case, for listeners of mode changes.
 */
public interface CurrentModeInputPort {

    /**
     * 添加一个输出端口
     * @param outputPort 发布输出的接口
     */
    void addOutputPort(CurrentModeOutputPort outputPort);

    /**
     * 移除一个输出端口
     * @param outputPort 发布输出的接口
     */
    void removeOutputPort(CurrentModeOutputPort outputPort);

}
