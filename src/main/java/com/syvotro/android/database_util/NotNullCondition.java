/*
 * Emits col IS NOT NULL, which has no placeholder. getArgs returns null, so SqLiteSelection adds
 * no argument for it.
 */
package com.syvotro.android.database_util;

public class NotNullCondition extends Condition {

    private final String columnName;

    public NotNullCondition(String columnName) {
        this(columnName, null);
    }

    public NotNullCondition(String columnName, RELATION relation) {
        this.columnName = columnName;
        this.setRelation(relation);
    }

    @Override
    public String getSelection() {
        return this.columnName + " IS NOT NULL";
    }

    @Override
    public String[] getArgs() {
        return null;
    }
}
