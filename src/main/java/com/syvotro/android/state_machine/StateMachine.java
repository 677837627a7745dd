/*
 * Event-driven state machine in which a two-level map from current state and event to a Transition
 * decides each step. Transitions come either from an asset file, read through a lazily built
 * TransitionParser with the subclass-supplied state and event parsers, or from a list or map
 * passed in directly. handleEvent is synchronized on the machine. It exits the old state, enters
 * the new one, then invokes each action name by reflection as a public no-argument method on the
 * action handler, placed according to its RunThread annotation. Protected hooks before and after
 * each event let subclasses observe or log it.
 */
package com.syvotro.android.state_machine;

import android.content.Context;
import android.os.Looper;

import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.log.Logger;
import com.melvenex.canteen.system_log.SystemOutputLogger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 状态机，维护转移表和当前状态。处理事件，转移状态和执行动作。
 * @param <T> 状态实体类
 * @param <K> 事件实体类
 */
public abstract class StateMachine<T extends State, K> {

    /**
     * 转移表，外map的键是状态，值是另一个map。内map的键是事件，值是转移。
     */
    private Map<T, Map<K, Transition<T, K>>> transitions;

    /**
     * 当前状态
     */
    private T currentState;

    /**
     * 动作执行者
     */
    private Object actionHandler;

    /**
     * 输出状态转移日志，默认使用SystemOutputLogger输出。
     */
    private Logger logger;

    /**
     * Prefix for log messages. When none is given, it falls back to the runtime subclass's simple
     * name.
     */
    private String clazzName;

    /**
     * Created on first use by getTransitionParser and reused by later loadResources calls.
     */
    private TransitionParser<T, K> parser;

    /**
     * 初始化
     * @param state 当前状态
     * @param actionHandler actionHandler
     */
    public StateMachine(T state, Object actionHandler) {
        this(state, actionHandler, null);
    }

    /**
     * The initial state is only stored, and its onEnter is not called. onEnter runs only for
     * states reached through a transition.
     */
    public StateMachine(T state, Object actionHandler, String clazzName) {
        this.currentState = state;
        this.actionHandler = actionHandler;
        transitions = new HashMap<>();
        logger = new SystemOutputLogger();
        this.clazzName = clazzName;
        if (clazzName == null) {
            this.clazzName = getClass().getSimpleName();
        }
    }

    /**
     * 读取状态转移信息
     * @param context context
     * @param name name
     * @param defaultTransitions 默认转移信息
     */
    public void loadResources(Context context, String name, List<Transition<T, K>> defaultTransitions) {
        // Starts as an empty list, so a failed open or read falls through to the defaults.
        List<Transition<T, K>> transitions = new ArrayList<>();
        try {
            InputStream stream = context.getResources().getAssets().open(name);
            transitions = getTransitionParser().readStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An asset that parses to zero transitions counts the same as a missing one. For example,
        // a file whose every line is malformed gives an empty list, and the defaults are used. If
        // the defaults are null, the existing table is left as it is.
        if (transitions != null && transitions.size() > 0) {
            setTransitions(transitions);
        } else {
            setTransitions(defaultTransitions);
        }
    }

    /**
     * Builds the parser at most once per machine, from the subclass's two EntityParsers.
     */
    private TransitionParser<T, K> getTransitionParser() {
        if (parser == null) {
            parser = new TransitionParser<>(stateParser(), eventParser());
        }
        return parser;
    }

    /**
     * 处理事件，执行动作，更新状态
     * @param event 事件
     */
    public synchronized void handleEvent(K event) {
        boolean handled = false;
        // Keeps the state the event arrived in, so onEventNotHandled reports that state.
        T state = currentState;
        // A state with no row, or an event missing from that state's row, leaves the state
        // unchanged and leads to onEventNotHandled.
        Map<K, Transition<T, K>> responses = transitions.get(currentState);
        if (responses != null) {
            Transition<T, K> transition = responses.get(event);
            if (transition != null) {
                // The order for a handled event is: log hook, old state's onExit, switch, new
                // state's onEnter, actions, then onEventHandled. So actions run while
                // getCurrentState already returns the new state. A self-transition calls onExit
                // and then onEnter on the same state.
                onEventToBeHandled(event, transition);
                currentState.onExit();
                T toState = transition.getToState();
                currentState = toState;
                currentState.onEnter();
                String[] actions = transition.getActions();
                // The success and failure lists are discarded here, and a failing action does not
                // undo the state change.
                executeActions(event, actions, actionHandler);
                onEventHandled(event, transition);
                handled = true;
            }
        }
        if (!handled) {
            onEventNotHandled(event, state);
        }
        // Called for handled and unhandled events alike.
        onEventFinished(event);
    }

    /**
     * Flattens the table into a new list. The order follows HashMap iteration, so it is
     * unspecified.
     */
    public List<Transition<T, K>> getTransitions() {
        List<Transition<T, K>> transitionList = new ArrayList<>();
        for (Map<K, Transition<T, K>> states : transitions.values()) {
            for (Map.Entry<K, Transition<T, K>> kTransitionEntry : states.entrySet()) {
                transitionList.add(kTransitionEntry.getValue());
            }
        }
        return transitionList;
    }

    public void setTransitions(List<Transition<T, K>> transitionList) {
        // A null list leaves the current table unchanged.
        if (transitionList != null) {
            transitions.clear();
            // Identical duplicate entries are merged. Two entries for the same state and event
            // with a different target or different actions make TransitionsUtil throw
            // IllegalStateException.
            TransitionsUtil<T, K> transitionsUtil = new TransitionsUtil<>(transitionList);
            transitions.putAll(transitionsUtil.toMap());
        }
    }

    /**
     * 处理事件前调用
     * @param event 行为
     * @param response 响应
     */
    protected void onEventToBeHandled(K event, Transition<T, K> response) {
        logger.i(clazzName + " event:" + event + ",previous state is "
                + response.getFromState() + ",new state is "
                + response.getToState() + ",prepare to execute actions:"
                + Arrays.toString(response.getActions()));
    }

    /**
     * 当前转移表没有处理当前事件时调用
     * @param event 行为
     * @param currentState 当前状态
     */
    @SuppressWarnings("unused")
    protected void onEventNotHandled(K event, State currentState) {
        logger.w(clazzName + " event:" + event
                + " not handled.Current state is " + currentState);
    }

    /**
     * 处理的行为执行完毕调用，无论不处理某事件或行为是否执行成功
     * @param event 行为
     */
    @SuppressWarnings("unused")
    protected void onEventFinished(K event) {

    }

    /**
     * 处理事件成功调用
     * @param event 行为
     * @param response 响应的转移
     */
    @SuppressWarnings("unused")
    protected void onEventHandled(K event, Transition<T, K> response) {
    }

    /**
     * 执行一系列的动作
     * @param event 事件
     * @param actions 动作名字
     * @param handler handler
     * @return 结果
     */
    @SuppressWarnings("WeakerAccess")
    protected String[][] executeActions(final K event, String[] actions, final Object handler) {
        // Runs the actions in array order and sorts each one by executeAction's result. For
        // example, {"a","b"} where only "b" has no matching method gives {{"a"},{"b"}}.
        final List<String> successActions = new ArrayList<>();
        final List<String> failActions = new ArrayList<>();
        if (actions != null) {
            for (String action : actions) {
                if (executeAction(event, action, handler)) {
                    successActions.add(action);
                } else {
                    failActions.add(action);
                }
            }
        }
        return new String[][]{successActions.toArray(new String[0]), failActions.toArray(new String[0])};
    }

    /**
     * 执行一个动作
     * @param event 事件
     * @param action 动作
     * @param handler handler
     * @return 结果
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean executeAction(final K event, final String action, final Object handler) {
        try {
            // An action name must match a public no-argument method of the handler's class,
            // including inherited public ones. An unknown name throws NoSuchMethodException, and a
            // null handler throws NullPointerException. Both are caught below, and the method
            // returns false.
            final Method method = handler.getClass().getMethod(action);
            RunThread anno = method.getAnnotation(RunThread.class);
            RunThread.Type type = null;
            if (anno != null) {
                type = anno.value();
            }
            // Without a RunThread annotation, the method runs synchronously on the calling thread.
            if (type != null) {
                switch (type) {
                    case UI:
                        // On the main looper thread the method runs inline. From any other thread
                        // it is wrapped in a Runnable and passed to Executors' ui method.
                        if (isMainThread()) {
                            method.invoke(handler);
                        } else {
                            Executors.getInstance().ui(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        method.invoke(handler);
                                    } catch (Exception e) {
                                        if (e.getCause() != null) {
                                            logger.e(e.getCause());
                                        } else {
                                            logger.e(e);
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    case IO:
                        // This case mirrors UI. From the main thread the call is passed to the
                        // background executor, and from any other thread it runs inline.
                        if (isMainThread()) {
                            Executors.getInstance().background(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        method.invoke(handler);
                                    } catch (Exception e) {
                                        if (e.getCause() != null) {
                                            logger.e(e.getCause());
                                        } else {
                                            logger.e(e);
                                        }
                                    }
                                }
                            });
                        } else {
                            method.invoke(handler);
                        }
                        break;
                    // Always passed to the background executor, whichever thread calls it.
                    case ASYNC:
                        Executors.getInstance().background(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    method.invoke(handler);
                                } catch (Exception e) {
                                    if (e.getCause() != null) {
                                        logger.e(e.getCause());
                                    } else {
                                        logger.e(e);
                                    }
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                method.invoke(handler);
            }
            // true means only that the method was found and then invoked or scheduled. Exceptions
            // thrown later inside a posted Runnable are logged there and do not change this
            // result.
            return true;
        } catch (Exception e) {
            // Method.invoke wraps exceptions thrown by the action in InvocationTargetException.
            // Logging the cause when there is one shows the action's own error.
            if (e.getCause() != null) {
                logger.e(e.getCause());
            } else {
                logger.e(e);
            }
        }
        return false;
    }

    /**
     * 获取当前状态
     * @return 当前状态
     */
    public State getCurrentState() {
        return currentState;
    }

    /**
     * 设置动作处理者
     * @param actionHandler 动作处理者
     */
    public void setActionHandler(Object actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * 设置日志打印类
     * @param logger 日志打印类
     */
    public void setLogger(Logger logger) {
        // A null logger is ignored, so logging calls never see null.
        if (logger != null) {
            this.logger = logger;
        }
    }

    /**
     * 设置转移表
     * @param transitions 转移表
     */
    @SuppressWarnings("unused")
    public void setTransitions(Map<T, Map<K, Transition<T, K>>> transitions) {
        // Copies the given entries into the existing table. The inner maps are the caller's own
        // objects, so later changes to them affect this machine.
        if (transitions != null) {
            this.transitions.clear();
            this.transitions.putAll(transitions);
        }
    }

    private boolean isMainThread() {
        // Compares the main Looper's thread with the current thread.
        return Looper.getMainLooper().getThread().equals(Thread.currentThread());
    }

    /**
     * Supply the parsers that map names in the transition asset to state and event objects.
     */
    protected abstract EntityParser<T> stateParser();
    protected abstract EntityParser<K> eventParser();
}
