/*
 * Holds one table entry: the state it applies in, the triggering event, the target state and the
 * ordered names of the actions to run. equals matches entries by identity of states and events and
 * by element-wise action names.
 */
package com.syvotro.android.state_machine;

import java.util.Arrays;

/**
 * 转移表中，当某个状态遇到某个事件，执行一系列动作后，调整状态到某个状态
 */
public class Transition<T extends State, K> {

    /**
     * 接收前一个状态，事件，新的状态
     * @param fromState 前一个转移的状态
     * @param event 事件
     * @param toState 新的转移的状态
     * @param actions 事件处理携带的多个动作
     */
    public Transition(T fromState, K event, T toState, String... actions){
        this.fromState = fromState;
        this.event = event;
        this.toState = toState;
        // The varargs array is stored as given. When a caller passes an array, that same array is
        // what getActions returns.
        this.actions = actions;
    }

    /**
     * 转移前的状态
     */
    private T fromState;
    /**
     * 事件
     */
    private K event;
    /**
     * 新的状态
     */
    private T toState;

    /**
     * 所执行的动作的名字
     */
    private String[] actions;

    /**
     * Leaves every field null, including actions.
     */
    public Transition() {
    }

    public T getFromState() {
        return fromState;
    }

    public K getEvent() {
        return event;
    }

    public T getToState() {
        return toState;
    }

    /**
     * 转移中所包含的动作
     * @return 动作
     */
    public String[] getActions() {
        return actions;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEquals = false;
        if (o instanceof Transition) {
            Transition other = (Transition) o;
            // States and events are compared with == rather than equals, so they match only when
            // they are the same objects, such as enum constants. Actions are compared element by
            // element.
            isEquals = other.getFromState() == this.getFromState()
                    && other.getEvent() == this.getEvent()
                    && other.getToState() == this.getToState()
                    && Arrays.equals(other.getActions(), this.getActions());
        }
        return isEquals;
    }

    @Override
    public String toString() {
        return "Transition{" +
                "fromState=" + fromState +
                ", event=" + event +
                ", toState=" + toState +
                ", actions=" + Arrays.toString(actions) +
                '}';
    }
}
