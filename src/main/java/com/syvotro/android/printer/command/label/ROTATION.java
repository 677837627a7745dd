/*
 * Four rotation steps for label elements, in 90-degree clockwise increments starting from none.
 */
package com.syvotro.android.printer.command.label;

public enum ROTATION {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    CLOCKWISE_270,
}
