/*
 * Emits col!=? with the value bound as its one argument. The short constructor gives a null
 * relation, which Condition turns into AND.
 */
package com.syvotro.android.database_util;

public class NotEqualToCondition extends Condition {
    private final String columnName;
    private final String value;

    public NotEqualToCondition(String columnName, String value) {
        this(columnName, value, null);
    }

    public NotEqualToCondition(String columnName, String value, RELATION relation) {
        this.columnName = columnName;
        this.value = value;
        this.setRelation(relation);
    }

    @Override
    public String getSelection() {
        return this.columnName + "!=?";
    }

    @Override
    public String[] getArgs() {
        return new String[]{this.value};
    }
}
