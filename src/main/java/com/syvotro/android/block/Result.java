/*
 * Outcome passed to a ResultCallback; CANCEL is used when remove gets no result.
 */
package com.syvotro.android.block;

public enum Result {

    OK, CANCEL, FAILED, DELETE

}
