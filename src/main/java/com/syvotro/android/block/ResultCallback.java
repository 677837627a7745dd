/*
 * Callback that receives an outcome together with the piece it concerns.
 */
package com.syvotro.android.block;

public interface ResultCallback<T extends Piece<T>> {
    void onResult(Result result, T piece);
}
