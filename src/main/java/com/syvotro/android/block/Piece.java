/*
 * Base for anything stacked in a Box. It holds its box and table only weakly, and it can own named
 * sub-boxes registered in the constructor. Each sub-box is driven by a SubBoxDelegate through the
 * piece's lifecycle: onCreate creates the box, onShown attaches a table that is built once and
 * cached, onHidden detaches it, and onDestroy destroys the box. All of these visit sub-boxes
 * starting with the last one registered. Back presses reach the sub-boxes through consumeBack
 * before the piece's own back().
 */
package com.syvotro.android.block;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public abstract class Piece<SELF extends Piece<SELF>> {

    /**
     * Weak references, so a piece never keeps its box or table alive by itself; getBox and
     * getTable can return null once either is collected.
     */
    private WeakReference<Box<SELF>> boxReference;
    private WeakReference<Table<SELF>> tableReference;

    private Map<String, SubBoxDelegate<SELF>> delegateMap;
    private Map<String, Box<SELF>> subBoxMap;
    private Map<String, Table<SELF>> subBoxTableMap;
    /**
     * Registration order of the sub-box ids; the maps above are keyed by the same ids.
     */
    private List<String> subBoxIds;

    /**
     * Lets base-class code pass the concrete subtype to Box and the delegates without an unchecked
     * cast.
     */
    protected abstract SELF self();

    /**
     * Creates each sub-box only once per id and reuses it on later calls. onBoxCreated still runs
     * on every call, but only when a box exists. If createBox returns null, nothing is stored, and
     * the next call tries again.
     */
    @OverridingMethodsMustInvokeSuper
    public void onCreate() {
        iterateSubBoxesBackward(new SubBoxDelegateRunner<SELF>() {
            @Override
            public void run(String id, SubBoxDelegate<SELF> subBoxDelegate) {
                if (! getSubBoxMap().containsKey(id)) {
                    Box<SELF> box = subBoxDelegate.createBox();
                    if (box != null) {
                        getSubBoxMap().put(id, box);
                    }
                }
                if (getSubBoxMap().get(id) != null) {
                    subBoxDelegate.onBoxCreated(getSubBoxMap().get(id));
                }
            }
        });
    }

    /**
     * Each sub-box's onDestroy removes all its pieces before the delegate is told through
     * onBoxRemoved. The box and the cached table stay in the maps for reuse.
     */
    @OverridingMethodsMustInvokeSuper
    public void onDestroy() {
        iterateSubBoxesBackward(new SubBoxDelegateRunner<SELF>() {
            @Override
            public void run(String id, SubBoxDelegate<SELF> subBoxDelegate) {
                if (getSubBoxMap().containsKey(id)) {
                    Box<SELF> subBox = getSubBoxMap().get(id);
                    if (subBox != null) {
                        subBox.onDestroy();
                        subBoxDelegate.onBoxRemoved();
                    }
                }
            }
        });
    }

    /**
     * The first time a sub-box is shown without a table, the delegate builds one and it is cached
     * by id, so later shows attach the same table. A sub-box that still has a table is only
     * refreshed.
     */
    @OverridingMethodsMustInvokeSuper
    public void onShown() {
        iterateSubBoxesBackward(new SubBoxDelegateRunner<SELF>() {
            @Override
            public void run(String id, SubBoxDelegate<SELF> subBoxDelegate) {
                if (getSubBoxMap().containsKey(id)) {
                    Box<SELF> subBox = getSubBoxMap().get(id);
                    if (subBox.getTable() == null) {
                        Table<SELF> table;
                        if (! getSubBoxTableMap().containsKey(id)) {
                            table = subBoxDelegate.createTable(self());
                            getSubBoxTableMap().put(id, table);
                        } else {
                            table = getSubBoxTableMap().get(id);
                        }

                        subBox.setTable(table);
                        subBoxDelegate.onTableCreated(table);
                    } else {
                        subBox.updateTable();
                    }
                }
            }
        });
    }

    /**
     * Detaches every sub-box's pieces from its table, but the table stays cached for the next
     * onShown.
     */
    @OverridingMethodsMustInvokeSuper
    public void onHidden() {
        iterateSubBoxesBackward(new SubBoxDelegateRunner<SELF>() {
            @Override
            public void run(String id, SubBoxDelegate<SELF> subBoxDelegate) {
                if (getSubBoxMap().containsKey(id)) {
                    Box<SELF> subBox = getSubBoxMap().get(id);
                    subBox.removeTable();
                    subBoxDelegate.onTableRemoved();
                }
            }
        });
    }

    /**
     * Skips ids with no delegate. Walking backward means the sub-box registered last is handled
     * first.
     */
    private void iterateSubBoxesBackward(SubBoxDelegateRunner<SELF> runner) {
        Map<String, SubBoxDelegate<SELF>> map = getSubBoxDelegateMap();
        List<String> ids = getSubBoxIds();
        if (map.size() > 0 && ids.size() > 0) {
            ListIterator<String> listIterator = ids.listIterator(ids.size());
            while (listIterator.hasPrevious()) {
                String id = listIterator.previous();
                SubBoxDelegate<SELF> subBoxDelegate = map.get(id);
                if (subBoxDelegate != null) {
                    runner.run(id, subBoxDelegate);
                }
            }
        }
    }

    public void removeBox() {
        if (boxReference != null) {
            boxReference.clear();
        }
        boxReference = null;
    }

    public Box<SELF> getBox() {
        if (boxReference != null) {
            return boxReference.get();
        } else {
            return null;
        }
    }

    /**
     * Clears any earlier reference first, so a null box leaves the piece with no box.
     */
    public void setBox(Box<SELF> box) {
        removeBox();
        if (box != null) {
            boxReference = new WeakReference<>(box);
        }
    }

    public void removeTable() {
        if (tableReference != null) {
            tableReference.clear();
        }
        tableReference = null;
    }

    public Table<SELF> getTable() {
        if (tableReference != null) {
            return tableReference.get();
        } else {
            return null;
        }
    }

    public void setTable(Table<SELF> table) {
        removeTable();
        if (table != null) {
            tableReference = new WeakReference<>(table);
        }
    }

    public void remove() {
        remove(Result.CANCEL);
    }

    public void remove(Result result) {
        remove(result, null);
    }

    /**
     * Does nothing if the piece has no box or its box has been collected.
     */
    public void remove(Result result, Object data) {
        if (boxReference != null) {
            Box<SELF> box = boxReference.get();
            if (box != null) {
                box.remove(self(), result, data);
            }
        }
    }

    /**
     * Exclusive by default. Override to return false for a piece that needs a background beneath
     * it and that leaves the pieces under it visible.
     */
    public boolean isExclusive() {
        return true;
    }

    /**
     * Must be called from inside a constructor. Throws IllegalStateException if the piece is
     * already in its box, and IllegalArgumentException if the id is already used.
     */
    public void addSubBox(String id, SubBoxDelegate delegate) {
        StackTraceElement [] stackTraceElements = Thread.currentThread().getStackTrace();
        // Passes if any frame on the current call stack is a constructor.
        if (stackTraceElements.length > 0) {
            boolean isInConstructor = false;
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                if (stackTraceElement.getMethodName().contentEquals("<init>")) {
                    isInConstructor = true;
                    break;
                }
            }
            if (! isInConstructor) {
                throw new IllegalStateException("addSubBox only available in constructor method!");
            }
        }

        if (boxReference != null) {
            Box<SELF> ownBox = boxReference.get();
            if (ownBox != null && ownBox.contains(self())) {
                throw new IllegalStateException("Cannot add subBox after been created!");
            }
        }

        // Checks all three structures, so an id cannot be reused even if only one of them holds
        // it.
        if (getSubBoxDelegateMap().containsKey(id) ||
                getSubBoxMap().containsKey(id) ||
                getSubBoxIds().contains(id)) {
            throw new IllegalArgumentException("Box id cannot be the same!");
        }

        getSubBoxDelegateMap().put(id, delegate);
        getSubBoxIds().add(id);
    }

    private Map<String, SubBoxDelegate<SELF>> getSubBoxDelegateMap() {
        if (delegateMap == null) {
            delegateMap = new HashMap<>();
        }
        return delegateMap;
    }

    private Map<String, Box<SELF>> getSubBoxMap() {
        if (subBoxMap == null) {
            subBoxMap = new HashMap<>();
        }
        return subBoxMap;
    }

    private Map<String, Table<SELF>> getSubBoxTableMap() {
        if (subBoxTableMap == null) {
            subBoxTableMap = new HashMap<>();
        }
        return subBoxTableMap;
    }

    private List<String> getSubBoxIds() {
        if (subBoxIds == null) {
            subBoxIds = new ArrayList<>();
        }
        return subBoxIds;
    }

    public List<Box<SELF>> getSubBoxes() {
        List<Box<SELF>> subBoxes = new ArrayList<>(getSubBoxMap().values());
        return subBoxes;
    }

    public Box getSubBox(String boxId) {
        return getSubBoxMap().get(boxId);
    }

    /**
     * Offers the press to the sub-boxes, starting with the last one registered, and stops at the
     * first box whose back returns true.
     */
    public boolean consumeBack() {
        boolean consumedBackKey = false;

        List<String> boxIds = getSubBoxIds();
        for (int i = boxIds.size() - 1; i > -1; i--) {
            String boxId = boxIds.get(i);
            if (getSubBoxMap().containsKey(boxId)) {
                Box<SELF> box = getSubBoxMap().get(boxId);
                if (box.back()) {
                    consumedBackKey = true;
                    break;
                }
            }
        }
        return consumedBackKey;
    }

    /**
     * Adds to this piece's own box; nothing happens if the piece has no box.
     */
    public void add(SELF piece) {
        Box<SELF> box = getBox();
        if (box != null) {
            box.add(piece);
        }
    }

    public void add(SELF piece, ResultCallback<SELF> callback) {
        Box<SELF> box = getBox();
        if (box != null) {
            box.add(piece, callback);
        }
    }

    /**
     * Returning true asks the box to remove this piece; the default keeps it.
     */
    public boolean back() {
        return false;
    }

    @Deprecated
    private void removeSubBox(String id) {
    }

    /**
     * True only when this piece's box is at index 0 of the shared Boxes list.
     */
    public boolean isOnFirstBox() {
        Box<SELF> selfBox = getBox();
        List<Box<GuiPiece>> boxes = Boxes.getInstance().getBoxes();
        return boxes != null && boxes.size() > 0 && selfBox != null && boxes.indexOf(selfBox) == 0;
    }

}
