/*
 * Supplies the background piece that Box places directly beneath each non-exclusive piece.
 */
package com.syvotro.android.block;

public interface BackgroundProvider<T extends Piece<T>> {

    T createBackgroundForPiece(T piece, Box<T> box);

}
