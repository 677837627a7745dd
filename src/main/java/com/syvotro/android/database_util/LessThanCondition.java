/*
 * Adds a strict col<? test with the value bound as one string argument. The short constructor
 * passes a null relation, which Condition turns into AND.
 */
package com.syvotro.android.database_util;

public class LessThanCondition extends Condition {
    private final String columnName;
    private final String value;

    public LessThanCondition(String columnName, String value) {
        this(columnName, value, null);
    }

    public LessThanCondition(String columnName, String value, RELATION relation) {
        this.columnName = columnName;
        this.value = value;
        this.setRelation(relation);
    }


    @Override
    public String getSelection() {
        return this.columnName + "<?";
    }

    @Override
    public String[] getArgs() {
        return new String[]{this.value};
    }
}
