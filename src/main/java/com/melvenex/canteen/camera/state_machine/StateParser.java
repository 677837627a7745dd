/*
 * Maps a state name to its State constant with State.valueOf, which throws
 * IllegalArgumentException for an unknown name.
 */
package com.melvenex.canteen.camera.state_machine;

import com.syvotro.android.state_machine.EntityParser;

public class StateParser<T> implements EntityParser<State> {
    @Override
    public State fromName(String name) {
        return State.valueOf(name);
    }
}
