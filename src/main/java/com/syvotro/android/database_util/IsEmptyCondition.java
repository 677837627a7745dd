/*
 * Matches a column that is NULL or an empty string, in parentheses so its inner OR stays grouped
 * among other conditions. With no placeholder, getArgs returns null.
 */
package com.syvotro.android.database_util;

public class IsEmptyCondition extends Condition {

    private final String columnName;

    public IsEmptyCondition(String columnName) {
        this(columnName, null);
    }

    public IsEmptyCondition(String columnName, RELATION relation) {
        this.columnName = columnName;
        this.setRelation(relation);
    }

    @Override
    public String getSelection() {
        return "(" + this.columnName + " IS NULL OR " + this.columnName + " =\"\") ";
    }

    @Override
    public String[] getArgs() {
        return null;
    }
}
