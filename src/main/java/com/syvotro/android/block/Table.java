/*
 * Keeps an ordered list of pieces and drives their show and hide lifecycle, while subclasses do
 * the actual display through showPiece and hidePiece. add first takes the piece off any other
 * table, then inserts it, shows it and records this table on the piece; remove undoes those steps.
 * The last piece in the list counts as the top one.
 */
package com.syvotro.android.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public abstract class Table<T extends Piece<T>> {
    private List<T> pieces;

    public Table() {
        pieces = new ArrayList<>();
    }

    public void add(T piece) {
        add(piece, pieces.size());
    }

    /**
     * order is a list index, so it must lie between 0 and the current size or ArrayList throws.
     */
    public void add(T piece, int order) {
        if (!contains(piece)) {
            // A piece sits on one table at a time, so it is removed from its old table before it
            // is inserted here.
            Table<T> table = piece.getTable();
            if (table != null) {
                table.remove(piece);
            }
            pieces.add(order, piece);
            showPiece(order, piece);
            piece.onShown();
            piece.setTable(this);
        }
    }

    public boolean contains(T piece) {
        return pieces.contains(piece);
    }

    public void remove(T piece) {
        if (pieces.remove(piece)) {
            hidePiece(piece);
            piece.onHidden();
            piece.removeTable();
        }
    }

    protected abstract void showPiece(int order, T piece);

    protected abstract void hidePiece(T piece);

    public int orderOf(T piece) {
        return pieces.indexOf(piece);
    }

    public List<T> getPieces() {
        // Returns a snapshot, so callers may remove pieces while they iterate it.
        return Collections.unmodifiableList(new ArrayList<>(pieces));
    }

    public T getTopPiece() {
        if (pieces != null && pieces.size() > 0) {
            return pieces.get(pieces.size() - 1);
        }
        return null;
    }

    public void removeAllPieces() {
        List<T> pieceList = getPieces();
        // Walks from the end, so the top piece is removed first.
        ListIterator<T> pieceIterator = pieceList.listIterator(pieceList.size());

        while (pieceIterator.hasPrevious()) {
            T piece = pieceIterator.previous();
            remove(piece);
        }
    }

    /**
     * Sends onShown to every piece again without changing the list; onPause does the same with
     * onHidden.
     */
    public void onResume() {
        for (T piece : getPieces()) {
            piece.onShown();
        }
    }

    public void onPause() {
        for (T piece : getPieces()) {
            piece.onHidden();
        }
    }

    public void onDestroy() {
        removeAllPieces();
    }
}
