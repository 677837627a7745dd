/*
 * Kilogram pattern: group 1 captures a decimal number directly before kg.
 */
package com.syvotro.android.scale.reader;

public class KgReader extends WeightReader {

    @Override
    public String getPattern() {
        return ".*?(\\d+\\.\\d+)kg.*";
    }
}
