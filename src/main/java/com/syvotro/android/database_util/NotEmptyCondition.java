/*
 * Matches a column that is neither NULL nor an empty string. The parentheses keep its AND together
 * when the fragment is joined by OR, and no arguments are bound.
 */
package com.syvotro.android.database_util;

public class NotEmptyCondition extends Condition {

    private final String columnName;

    public NotEmptyCondition(String columnName) {
        this(columnName, null);
    }

    public NotEmptyCondition(String columnName, RELATION relation) {
        this.columnName = columnName;
        this.setRelation(relation);
    }

    @Override
    public String getSelection() {
        return "(" + this.columnName + " IS NOT NULL AND " + this.columnName + " !=\"\") ";
    }

    @Override
    public String[] getArgs() {
        return null;
    }
}
