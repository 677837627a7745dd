/*
 * Callbacks a state receives when the machine enters or leaves it.
 */
package com.syvotro.android.state_machine;

public interface State {

    /**
     * 进入该状态时调用
     */
    void onEnter();

    /**
     * 退出该状态时调用
     */
    void onExit();
}
