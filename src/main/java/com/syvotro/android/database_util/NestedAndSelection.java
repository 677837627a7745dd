package com.syvotro.android.database_util;

public class NestedAndSelection extends Condition {

    private SqLiteSelection selection;

    public NestedAndSelection(SqLiteSelection selection) {
        this.selection = selection;
    }

    @Override
    public String[] getArgs() {
        return this.selection.getArgs();
    }

    @Override
    public String getSelection() {
        // Parentheses keep the inner selection's own AND/OR mix from merging with the outer one.
        // An inner selection with no conditions gives null, which the outer one skips.
        String inner = this.selection.getSelection();
        return inner.length() > 0 ? "(" + inner + ")" : null;
    }
}
