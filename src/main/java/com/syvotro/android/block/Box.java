/*
 * Keeps an ordered stack of pieces, with the last one on top, and mirrors its visible part onto an
 * optional Table. add pushes a piece, or moves an existing one back to the top, and puts a
 * background from the BackgroundProvider beneath each non-exclusive piece. remove takes a piece
 * out together with its background, runs its teardown and fires its ResultCallback. After each
 * change, updateTable shows the top pieces down to and including the highest exclusive one, and
 * every BoxOutputPort is told. Back presses, background clicks, activity launches and pause,
 * resume and destroy are passed on to the top piece, the activity delegate or the table.
 */
package com.syvotro.android.block;

import android.content.Intent;

import com.melvenex.canteen.activity.ActivityRequestManager;
import com.melvenex.canteen.activity.ActivityResultReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Box<T extends Piece<T>> {

    /**
     * add calls this without a null check when a non-exclusive piece is first added, so it has to
     * be set before that happens.
     */
    private BackgroundProvider<T> backgroundProvider;

    /**
     * The top of the stack is the end of the list, and add keeps each non-exclusive piece directly
     * above its background.
     */
    private final List<T> pieces = new ArrayList<>();
    private final List<BoxOutputPort> outputPorts = new ArrayList<>();

    /**
     * Holds at most one callback per piece; notifyCallbackResult takes it out and fires it once,
     * when that piece is removed.
     */
    private final Map<T, ResultCallback<T>> callbacks = new HashMap<>();

    private Table<T> table;

    /**
     * True only while onDestroy runs, so that removing every piece does not rebuild a table that
     * is being destroyed.
     */
    private boolean finishing = false;

    private ActivityRequestManager activityDelegate;

    public synchronized void add(T piece) {
        add(piece, null);
    }

    /**
     * A new piece is stacked after its background, and each gets its box and onCreate in that
     * order. A piece already present is moved to the top instead. When the callback is null, the
     * earlier callback stays in place because addPieceToStacks only stores non-null ones.
     */
    public synchronized void add(T piece, ResultCallback<T> pieceCallback) {
        boolean alreadyExists = contains(piece);
        if (!alreadyExists) {
            if (!piece.isExclusive()) {
                T background = backgroundProvider.createBackgroundForPiece(piece, this);
                addPieceToStacks(background, null);

                background.setBox(this);
                background.onCreate();
            }

            addPieceToStacks(piece, pieceCallback);

            piece.setBox(this);
            piece.onCreate();

            updateTable();
            notifyOutputPorts();
        } else {
            int index = pieces.indexOf(piece);
            if (index >= 0) {
                // a non-exclusive piece is moved to the top together with its background
                if (!piece.isExclusive()) {
                    // Example: for [A, bg, P, C] with P at index 2, bg is taken out and appended,
                    // giving [A, P, C, bg]; P is then removed and appended, giving [A, C, bg, P],
                    // so the background is again just below P.
                    if (index > 0) {
                        T background = pieces.remove(index - 1);
                        addPieceToStacks(background, null);
                    }
                }

                pieces.remove(piece);
                addPieceToStacks(piece, pieceCallback);

                updateTable();
                notifyOutputPorts();
            }
        }
    }

    /**
     * Appends to the top; a null callback leaves any earlier entry for this piece unchanged.
     */
    private void addPieceToStacks(T piece, ResultCallback<T> pieceCallback) {
        pieces.add(piece);
        if (pieceCallback != null) {
            callbacks.put(piece, pieceCallback);
        }
    }

    public void setBackgroundProvider(BackgroundProvider<T> backgroundProvider) {
        this.backgroundProvider = backgroundProvider;
    }

    public synchronized void remove(T piece) {
        remove(piece, Result.CANCEL);
    }

    public void remove(T piece, Result result) {
        remove(piece, result, null);
    }

    /**
     * Does nothing when the piece is not in the stack. The background at index - 1 is torn down
     * first, then the piece. Ports are told before the piece's callback runs.
     */
    public void remove(T piece, Result result, Object data) {
        int index = pieces.indexOf(piece);
        if (index >= 0) {
            if (!piece.isExclusive()) {
                if (index > 0) {
                    T background = pieces.remove(index - 1);
                    background.onDestroy();
                    background.removeBox();
                }
            }
            pieces.remove(piece);

            // During onDestroy the table has already been destroyed, so it is not refreshed once
            // per piece.
            if (! finishing) {
                updateTable();
            }
            piece.onDestroy();
            piece.removeBox();

            notifyOutputPorts();
            notifyCallbackResult(piece, result, data);
        }
    }

    /**
     * Gives a ResultDataCallback its data before onResult, and removes the callback first so it
     * cannot fire twice.
     */
    private void notifyCallbackResult(T piece, Result result, Object data) {
        if (callbacks.get(piece) != null) {
            ResultCallback<T> resultCallback = callbacks.remove(piece);
            if (resultCallback instanceof ResultDataCallback) {
                ((ResultDataCallback) resultCallback).setData(data);
            }
            resultCallback.onResult(result, piece);
        }
    }

    public boolean contains(T piece) {
        boolean result = pieces.contains(piece);
        return result;
    }

    /**
     * Counts from the top, which is 0. Example: with 4 pieces, index 3 gives 0 and index 0 gives
     * 3. A piece that is not present has index -1 and gives 4.
     */
    public int orderOf(T piece) {
        return pieces.size() - pieces.indexOf(piece) - 1;
    }



    /**
     * First drops from the table every piece that is no longer visible, working from the end. It
     * then inserts each missing visible piece at its position in the top list, so the table order
     * follows the stack order.
     */
    public void updateTable() {
        if (table != null) {
            List<T> topPieces = findTopPieces();

            List<T> originPiecesOnTable = table.getPieces();

            if (originPiecesOnTable.size() > 0) {
                for (int i = originPiecesOnTable.size() - 1; i >= 0; i--) {
                    T pieceOnTable = originPiecesOnTable.get(i);
                    if (!topPieces.contains(pieceOnTable)) {
                        table.remove(pieceOnTable);
                    }
                }
            }

            originPiecesOnTable = table.getPieces();

            // The index grows for every top piece, including those already on the table, so each
            // insert lands at that piece's place in topPieces.
            int index = 0;
            for (int i = 0; i < topPieces.size(); i++) {
                T topPiece = topPieces.get(i);
                if (!originPiecesOnTable.contains(topPiece)) {
                    table.add(topPiece, index);
                }
                index++;
            }

        }
    }

    /**
     * Walks down from the top and stops after the first exclusive piece, then reverses. Example:
     * for [A, B, C] where only C is non-exclusive, it collects C and B, stops at B, and returns
     * [B, C]. If no piece is exclusive, all pieces are returned.
     */
    List<T> findTopPieces() {
        List<T> topPieces = new ArrayList<>();

        List<T> allPieces = getPieces();
        for (int i = allPieces.size() - 1; i >= 0; i--) {
            T topPiece = allPieces.get(i);
            topPieces.add(topPiece);
            if (topPiece.isExclusive()) {
                break;
            }
        }
        Collections.reverse(topPieces);
        return topPieces;
    }

    /**
     * A snapshot, so callers can iterate it while the stack changes.
     */
    public List<T> getPieces() {
        List<T> copy = new ArrayList<>(pieces);
        return Collections.unmodifiableList(copy);
    }

    public T getTopPiece() {
        if (pieces != null && pieces.size() > 0) {
            return pieces.get(pieces.size() - 1);
        } else {
            return null;
        }
    }

    public T getTopPieceOnTable() {
        if (table != null) {
            List<T> pieces = table.getPieces();
            if (pieces != null && pieces.size() > 0) {
                return pieces.get(pieces.size() - 1);
            }
        }
        return null;
    }

    public void removeTable() {
        Table<T> table = this.table;
        if (table != null) {
            removePiecesFromTable(table);
        }
    }

    public Table getTable() {
        return table;
    }

    /**
     * Clears the old table's pieces before the new table is filled with the current top pieces.
     */
    public void setTable(Table<T> table) {
        Table<T> originTable = this.table;
        if (originTable != null) {
            removePiecesFromTable(originTable);
        }
        this.table = table;
        updateTable();
    }

    /**
     * Iterates a snapshot because remove changes the list. A background already removed together
     * with its piece is not found again, so its remove call does nothing.
     */
    public void removeAllPieces() {
        List<T> allPieces = getPieces();
        for (T piece : allPieces) {
            remove(piece);
        }
    }

    public void addOutputPort(BoxOutputPort boxOutputPort) {
        if (! outputPorts.contains(boxOutputPort)) {
            outputPorts.add(boxOutputPort);
        }
    }

    public void removeOutputPort(BoxOutputPort boxOutputPort) {
        outputPorts.remove(boxOutputPort);
    }

    private void removePiecesFromTable(Table<T> table) {
        table.removeAllPieces();
    }

    private void notifyOutputPorts() {
        // Copies the ports first so a port may add or remove ports during its callback.
        List<BoxOutputPort> outputPortArrayList = Collections.unmodifiableList(new ArrayList<>(this.outputPorts));
        for (BoxOutputPort boxOutputPort : outputPortArrayList) {
            boxOutputPort.onPiecesChanged(this);
        }
    }

    /**
     * The top piece decides through back(); if it returns true, it is removed with CANCEL.
     */
    public void onClickBackground() {
        List<T> pieces = getPieces();
        if (pieces.size() > 0) {
            T topPiece = pieces.get(pieces.size() - 1);
            boolean askRemove = topPiece.back();
            if (askRemove) {
                remove(topPiece);
            }
        }
    }

    /**
     * Sub-boxes of the top piece get the press first through consumeBack. Only if none of them
     * takes it does the top piece's own back() run. Returns false when the stack is empty or
     * nothing handled the press.
     */
    public boolean back() {
        boolean consumedBackKey = false;
        List<T> pieces = getPieces();
        if (pieces.size() > 0) {
            T topPiece = pieces.get(pieces.size() - 1);

            boolean pieceConsumedBackKey = topPiece.consumeBack();
            if (pieceConsumedBackKey) {
                consumedBackKey = true;
            } else {
                boolean shouldRemove = topPiece.back();
                if (shouldRemove) {
                    remove(topPiece);
                    consumedBackKey = true;
                }
            }
        }
        return consumedBackKey;
    }

    public void setActivityDelegate(ActivityRequestManager activityDelegate) {
        this.activityDelegate = activityDelegate;
    }

    /**
     * Without an activity delegate the intent is dropped.
     */
    public void startActivity(Intent intent) {
        ActivityRequestManager activityRequestManager = this.activityDelegate;
        if (activityRequestManager != null) {
            activityRequestManager.start(intent);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, ActivityResultReceiver activityResultReceiver) {
        ActivityRequestManager activityRequestManager = this.activityDelegate;
        if (activityRequestManager != null) {
            activityRequestManager.startForResult(intent, requestCode, activityResultReceiver);
        }
    }

    public ResultCallback<T> getResultCallback(T piece) {
        if (piece != null) {
            return callbacks.get(piece);
        } else {
            return null;
        }
    }

    public void onPause() {
        Table currentTable = getTable();
        if (currentTable != null) {
            currentTable.onPause();
        }
    }

    public void onResume() {
        Table currentTable = getTable();
        if (currentTable != null) {
            currentTable.onResume();
        }
    }

    /**
     * Destroys the table before the pieces, with finishing set so each remove skips updateTable.
     */
    public void onDestroy() {
        finishing = true;

        Table originTable = getTable();
        if (originTable != null) {
            originTable.onDestroy();
        }
        removeAllPieces();

        finishing = false;
    }
}
