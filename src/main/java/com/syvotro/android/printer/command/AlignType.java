/*
 * Three horizontal alignment choices, used by Line, TableColumn and TextAlign.
 */
package com.syvotro.android.printer.command;

public enum AlignType {
    LEFT, CENTER, RIGHT
}
