/*
 * Unit parser base; getPattern gives a whole-line regex with the number in group 1.
 */
package com.syvotro.android.scale.reader;

public abstract class WeightReader {

    public abstract String getPattern();

}
