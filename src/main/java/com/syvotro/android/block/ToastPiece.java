/*
 * Holds a queued toast piece and its display duration in milliseconds while it waits for a free
 * box.
 */
package com.syvotro.android.block;

public class ToastPiece {
    private Piece piece;
    private long duration;

    public ToastPiece(Piece piece, long duration) {
        this.piece = piece;
        this.duration = duration;
    }

    public Piece getPiece() {
        return piece;
    }

    public long getDuration() {
        return duration;
    }
}
