/*
 * Emits col IS NULL, which has no placeholder. getArgs therefore returns null, and SqLiteSelection
 * skips it when collecting arguments.
 */
package com.syvotro.android.database_util;

public class IsNullCondition extends Condition {

    private final String columnName;


    public IsNullCondition(String columnName) {
        this(columnName, null);
    }

    public IsNullCondition(String columnName, RELATION relation) {
        this.columnName = columnName;
        this.setRelation(relation);
    }

    @Override
    public String getSelection() {
        return this.columnName + " IS NULL";
    }

    @Override
    public String[] getArgs() {
        return null;
    }
}
