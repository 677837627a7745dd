/*
 * Receives a callback from Box after every add, re-add and remove.
 */
package com.syvotro.android.block;

public interface BoxOutputPort {

    void onPiecesChanged(Box box);

}
