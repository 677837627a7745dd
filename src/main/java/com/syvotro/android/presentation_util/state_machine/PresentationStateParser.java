/*
 * Turns a state name back into its PresentationState constant by exact enum-constant match.
 */
package com.syvotro.android.presentation_util.state_machine;

import com.syvotro.android.state_machine.EntityParser;

/**
 * valueOf rejects unknown names with IllegalArgumentException and null with NullPointerException.
 */
class PresentationStateParser implements EntityParser<PresentationState> {
    @Override
    public PresentationState fromName(String name) {
        return PresentationState.valueOf(name);
    }
}
