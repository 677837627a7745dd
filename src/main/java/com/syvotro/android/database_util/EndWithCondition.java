/*
 * Matches rows whose column ends with the given text. The bound value is appended to a leading '%'
 * wildcard, so "ing" becomes the pattern %ing and matches "testing".
 */
package com.syvotro.android.database_util;

public class EndWithCondition extends Condition {

    private final String columnName;
    private String endWith;

    public EndWithCondition(String columnName, String endWith) {
        this(columnName, endWith, null);
    }

    public EndWithCondition(String columnName, String endWith, RELATION relation) {
        this.columnName = columnName;
        this.endWith = endWith;
        this.setRelation(relation);
    }

    @Override
    public String getSelection() {
        return this.columnName + " LIKE '%' || ? ";
    }

    @Override
    public String[] getArgs() {
        return new String[]{this.endWith};
    }
}
