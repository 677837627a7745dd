/*
 * Gram pattern: group 1 captures the whole digits directly before g.
 */
package com.syvotro.android.scale.reader;

public class GReader extends WeightReader {

    @Override
    public String getPattern() {
        return ".*?(\\d+)g.*";
    }
}
