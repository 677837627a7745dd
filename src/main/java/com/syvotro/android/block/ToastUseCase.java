/*
 * Spreads toast pieces over a set of boxes, one toast per box. A new piece goes into the first
 * empty box and is removed after its duration through the scheduled executor, with the removal
 * handed to the UI executor. If no box is empty, the piece waits in a first-in, first-out queue.
 * Each box reports piece changes back through onPiecesChanged, which moves used boxes to the
 * front, notifies the output ports and moves the oldest queued piece into a free box.
 */
package com.syvotro.android.block;

import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class ToastUseCase implements BoxOutputPort {
    /**
     * Default display time in milliseconds, which is three seconds.
     */
    private static final long DEFAULT_DURATION = 3000L;
    private List<Box> boxes;
    private List<ToastPiece> toastPieces;
    private List<ToastOutputPort> outputPorts;
    private ScheduledExecutorService scheduledExecutorService;
    private Executor uiExecutor;

    public ToastUseCase(ScheduledExecutorService scheduledExecutorService, Executor uiExecutor) {
        this.boxes = new ArrayList<>();
        toastPieces = new ArrayList<>();
        this.outputPorts = new ArrayList<>();
        this.scheduledExecutorService = scheduledExecutorService;
        this.uiExecutor = uiExecutor;
    }

    public ToastUseCase() {
        this(ExecutorProvider.getInstance().scheduledExecutor(), ExecutorProvider.getInstance().uiExecutor());
    }

    /**
     * Registers for the box's piece-change callbacks before listing the box, then announces the
     * new box list.
     */
    public void addBox(Box box) {
        box.addOutputPort(this);
        boxes.add(box);
        notifyOutputPorts();
    }

    public void add(final Piece piece) {
        add(piece, DEFAULT_DURATION);
    }

    /**
     * A queued piece is placed only later, from onPiecesChanged, once some box becomes empty.
     */
    public void add(final Piece piece, final long duration) {
        final Box box = getEmptyBox();
        if (box != null) {
            addPieceToBox(piece, duration, box);
        } else {
            toastPieces.add(new ToastPiece(piece, duration));
        }
    }

    private void addPieceToBox(final Piece piece, long duration, Box box) {
        box.add(piece);
        // The timer fires on the scheduler thread, and the removal is posted to the UI executor so
        // that the box change runs there.
        scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        removePiece(piece);
                    }
                });
            }
        }, duration, TimeUnit.MILLISECONDS);
    }

    private Box getEmptyBox() {
        for (Box box : boxes) {
            // A box counts as empty only when it has zero pieces, so this class never puts a
            // second toast into a box.
            if (box.getPieces().size() == 0) {
                return box;
            }
        }
        return null;
    }

    /**
     * If the piece no longer reports a box, nothing happens.
     */
    private void removePiece(Piece piece) {
        Box box = piece.getBox();
        if (box != null) {
            box.remove(piece);
        }
    }

    @Override
    public void onPiecesChanged(Box box) {
        // Example: boxes [A empty, B used] become [B, A]. Ports are told only when the order
        // actually differs.
        List<Box> orderedBoxes = getNewOrderedBoxes();
        if (!orderedBoxes.equals(boxes)) {
            boxes.clear();
            boxes.addAll(orderedBoxes);
            notifyOutputPorts();
        }
        // At most one queued piece is placed per call, oldest first.
        Box emptyBox = getEmptyBox();
        if (emptyBox != null && toastPieces.size() > 0) {
            ToastPiece toastPiece = toastPieces.remove(0);
            if (toastPiece != null) {
                addPieceToBox(toastPiece.getPiece(), toastPiece.getDuration(), emptyBox);
            }
        }
    }

    /**
     * Stable partition: used boxes keep their relative order and come first, followed by empty
     * boxes in their relative order.
     */
    private List<Box> getNewOrderedBoxes() {
        List<Box> usedBoxes = new ArrayList<>();
        List<Box> emptyBoxes = new ArrayList<>();
        for (Box box : boxes) {
            if (box.getPieces().size() == 0) {
                emptyBoxes.add(box);
            } else {
                usedBoxes.add(box);
            }
        }
        List<Box> orderedBoxes = new ArrayList<>();
        orderedBoxes.addAll(usedBoxes);
        orderedBoxes.addAll(emptyBoxes);
        return orderedBoxes;
    }

    public void addOutputPort(ToastOutputPort port) {
        outputPorts.add(port);
    }

    public void removeOutputPort(ToastOutputPort port) {
        outputPorts.remove(port);
    }

    private void notifyOutputPorts() {
        List<ToastOutputPort> outputPortsCopy = new ArrayList<>(outputPorts);
        for (ToastOutputPort outputPort : outputPortsCopy) {
            // Ports get a read-only view of the live list, so it reflects later reorders.
            outputPort.onBoxOrderChanged(Collections.unmodifiableList(boxes));
        }
    }

    /**
     * Iterates a copy because removing pieces may reorder boxes through onPiecesChanged.
     */
    public void removeAllPieces() {
        for (Box box : new ArrayList<>(boxes)) {
            box.removeAllPieces();
        }
    }
}
