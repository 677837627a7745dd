/*
 * Adds a strict col>? test with the value bound as one string argument. The two-argument
 * constructor passes a null relation, which Condition turns into AND.
 */
package com.syvotro.android.database_util;

public class GreaterThanCondition extends Condition {
    private final String columnName;
    private final String value;

    public GreaterThanCondition(String columnName, String value) {
        this(columnName, value, null);
    }

    public GreaterThanCondition(String columnName, String value, RELATION relation) {
        this.columnName = columnName;
        this.value = value;
        this.setRelation(relation);
    }

    @Override
    public String getSelection() {
        return columnName + ">?";
    }

    @Override
    public String[] getArgs() {
        return new String[]{this.value};
    }
}
