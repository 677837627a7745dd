/*
 * Template for supplying a table and a box for a parent piece. Subclasses build both, and the
 * empty lifecycle hooks, whose overrides must call super, report when each is created or removed.
 */
package com.syvotro.android.block;

public abstract class SubBoxDelegate<T extends Piece<T>> {
    public abstract Table<T> createTable(T parentPiece);

    @OverridingMethodsMustInvokeSuper
    public void onTableCreated(Table<T> table) {
    }

    @OverridingMethodsMustInvokeSuper
    public void onTableRemoved() {
    }

    public abstract Box<T> createBox();

    @OverridingMethodsMustInvokeSuper
    public void onBoxCreated(Box<T> box) {
    }

    @OverridingMethodsMustInvokeSuper
    public void onBoxRemoved() {
    }
}
