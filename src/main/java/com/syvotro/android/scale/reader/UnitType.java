/*
 * Unit of a parsed reading, set by whichever pattern matched.
 */
package com.syvotro.android.scale.reader;

public enum  UnitType {
    KG,
    G;
}
