/*
 * Converts a name string into an entity, such as a state or an event.
 */
package com.syvotro.android.state_machine;

public interface EntityParser<T> {
    T fromName(String name);
}
