/*
 * Collects transition rows in a map keyed by source state and then by event, so each state and
 * event pair holds at most one row, and hands the rows out as a flat list. One instance is shared
 * through getInstance. Because toList empties it, rows added before a toList call belong to that
 * call only.
 */
package com.melvenex.canteen.camera.state_machine;

import com.syvotro.android.state_machine.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Transitions {
    private Transitions() {

    }

    private final static Transitions instance = new Transitions();

    public static Transitions getInstance() {
        return instance;
    }

    private Map<State, Map<Event, Transition<State, Event>>> states = new HashMap<>();

    public Transitions add(State state, Event event, State toState, String... actions) {
        Map<Event, Transition<State, Event>> responseMap = getResponseMap(state);

        Transition existResponse = responseMap.get(event);
        if (existResponse == null) {
            Transition<State, Event> transition = new Transition<>(state, event, toState, actions);
            responseMap.put(event, transition);
        } else {
            // A repeat add is ignored when its target state and action array equal the stored
            // row's. Adding the same checkPermission row twice keeps one copy, while a different
            // target or action list throws IllegalStateException.
            boolean sameAction = existResponse.getToState() == toState && actionEquals(existResponse.getActions(), actions);
            if (!sameAction) {
                throw new IllegalStateException("Already add response for state " + state + " of event " + event);
            }
        }

        return this;
    }

    private boolean actionEquals(String[] actions1, String[] actions2) {
        return (actions1 == null && actions2 == null) || Arrays.equals(actions1, actions2);
    }

    private Map<Event, Transition<State, Event>> getResponseMap(State state) {
        Map<Event, Transition<State, Event>> responses = states.get(state);
        if (responses == null) {
            responses = new HashMap<>();
            states.put(state, responses);
        }

        return responses;
    }

    public List<Transition<State, Event>> toList() {
        List<Transition<State, Event>> transitions = new ArrayList<>();

        // The returned order follows HashMap iteration, not the order of the add calls.
        for (Map<Event, Transition<State, Event>> responseMap : states.values()) {
            transitions.addAll(responseMap.values());
        }

        states.clear();
        return transitions;
    }
}
