/*
 * Turns an event name back into its PresentationEvent constant by exact enum-constant match.
 */
package com.syvotro.android.presentation_util.state_machine;

import com.syvotro.android.state_machine.EntityParser;

/**
 * Enum valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
 * null.
 */
class PresentationEventParser implements EntityParser<PresentationEvent> {
    @Override
    public PresentationEvent fromName(String name) {
        return PresentationEvent.valueOf(name);
    }
}
