/*
 * Inverse of the ends-with test: NOT LIKE '%' || ? excludes values ending with the bound text, so
 * "ing" excludes "testing". A NULL column satisfies neither LIKE nor NOT LIKE.
 */
package com.syvotro.android.database_util;

public class NotEndWithCondition extends Condition {

    private final String columnName;
    private String endWith;

    public NotEndWithCondition(String columnName, String endWith) {
        this(columnName, endWith, null);
    }

    public NotEndWithCondition(String columnName, String endWith, RELATION relation) {
        this.columnName = columnName;
        this.endWith = endWith;
        this.setRelation(relation);
    }

    @Override
    public String getSelection() {
        return this.columnName + " NOT LIKE '%' || ? ";
    }

    @Override
    public String[] getArgs() {
        return new String[]{this.endWith};
    }
}
