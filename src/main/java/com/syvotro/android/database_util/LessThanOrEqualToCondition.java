/*
 * Adds an inclusive col<=? test with the value bound as its only argument. The short constructor
 * hands a null relation on, so the fragment joins with AND.
 */
package com.syvotro.android.database_util;

public class LessThanOrEqualToCondition extends Condition {
    private final String columnName;
    private final String value;

    public LessThanOrEqualToCondition(String columnName, String value) {
        this(columnName, value, null);
    }

    public LessThanOrEqualToCondition(String columnName, String value, RELATION relation) {
        this.columnName = columnName;
        this.value = value;
        this.setRelation(relation);
    }


    @Override
    public String getSelection() {
        return this.columnName + "<=?";
    }

    @Override
    public String[] getArgs() {
        return new String[]{this.value};
    }
}
