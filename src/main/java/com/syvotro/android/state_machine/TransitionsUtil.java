/*
 * Builds the nested state-to-event-to-Transition map that StateMachine uses, either from a list or
 * through chained add calls. It rejects two different transitions for the same state and event.
 * toList and toMap each hand out the collected entries, empty the builder and then call the
 * onStateCleared hook. A later call therefore gets nothing.
 */
package com.syvotro.android.state_machine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于简化转移表的构造
 */
public class TransitionsUtil<T extends State, K> {

    /**
     * The outer key is the source state and the inner key is the event.
     */
    private Map<T, Map<K, Transition<T, K>>> states;

    /**
     * 构造方法
     */
    public TransitionsUtil() {
        this.states = new HashMap<>();
    }

    /**
     * 构造方法
     * @param transitions 状态转移表
     */
    public TransitionsUtil(List<Transition<T, K>> transitions) {
        this.states = new HashMap<>();
        // Each entry goes through add, so list duplicates follow add's rules. A null list throws
        // NullPointerException here.
        for (Transition<T, K> transition : transitions) {
            T fromState = transition.getFromState();
            K event = transition.getEvent();
            T toState = transition.getToState();
            String[] actions = transition.getActions();
            add(fromState, event, toState, actions);
        }
    }

    /**
     * 添加一个信息
     * @param preState 转移前的状态
     * @param event 事件
     * @param nextState 新的转移的状态
     * @param actions 多个动作
     * @return transitionsUtil
     */
    public TransitionsUtil<T, K> add(T preState, K event, T nextState, String... actions) {
        // Adding an identical transition again does nothing. A different target, compared with ==,
        // or different actions throws IllegalStateException. For example, add(A, go, B) twice
        // keeps one entry, but a later add(A, go, C) throws.
        Map<K, Transition<T, K>> responseMap= getResponseMap(preState);
        Transition<T, K> oldTransition = responseMap.get(event);
        if (oldTransition == null) {
            Transition<T, K> transition = new Transition<>(preState, event, nextState, actions);
            responseMap.put(event, transition);
        } else if (oldTransition.getToState() != nextState
                || !actionEquals(oldTransition.getActions(), actions)){
            throw new IllegalStateException("Already add response for state " + preState
                    + " of event " + event);
        }
        return this;
    }

    private boolean actionEquals(String[] oldActions, String[] actions) {
        // Arrays.equals already returns true for two nulls, so the first check only
        // short-circuits.
        return (oldActions == null && actions == null) || Arrays.equals(oldActions, actions);
    }

    private Map<K, Transition<T, K>> getResponseMap(T preState) {
        // Creates and registers an empty event map the first time a state is seen.
        Map<K, Transition<T, K>> responseMap= states.get(preState);
        if (responseMap == null) {
            responseMap = new HashMap<>();
            states.put(preState, responseMap);
        }
        return responseMap;
    }

    /**
     * 这个方法使得TransitionsUtil不可再次使用。
     * @return 多个状态转移
     */
    public List<Transition<T, K>> toList() {
        List<Transition<T, K>> transitions = new ArrayList<>();
        for (Map<K, Transition<T, K>> stringStateMap : states.values()) {
            transitions.addAll(stringStateMap.values());
        }
        // The builder is cleared after copying, so a second call returns an empty list.
        states.clear();
        onStateCleared();
        return transitions;
    }

    /**
     * 这个方法使得TransitionsUtil不可再次使用。
     * @return 多个状态转移
     */
    public Map<T, Map<K, Transition<T, K>>> toMap() {
        // Shallow copy. The inner event maps pass to the result unchanged, and only this builder's
        // outer map is cleared.
        final Map<T, Map<K, Transition<T, K>>> copy = new HashMap<>(states);
        states.clear();
        onStateCleared();
        return copy;
    }

    /**
     * 状态被清除时调用
     */
    protected void onStateCleared() {
    }

}
