/*
 * Maps an event name to its Event constant with Event.valueOf, which throws
 * IllegalArgumentException for an unknown name.
 */
package com.melvenex.canteen.camera.state_machine;

import com.syvotro.android.state_machine.EntityParser;

public class EventParser<T> implements EntityParser<Event> {
    @Override
    public Event fromName(String name) {
        return Event.valueOf(name);
    }
}
