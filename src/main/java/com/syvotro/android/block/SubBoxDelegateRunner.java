/*
 * Runs a sub-box delegate under a string tag.
 */
package com.syvotro.android.block;

public interface SubBoxDelegateRunner<T extends Piece<T>> {
    void run(String tag, SubBoxDelegate<T> delegate);
}
