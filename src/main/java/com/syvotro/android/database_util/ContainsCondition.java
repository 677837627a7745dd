/*
 * Matches rows whose column contains the given text anywhere. The value is bound to the single ?
 * and wrapped in '%' wildcards by SQLite's || concatenation, so "ab" becomes the pattern %ab%.
 */
package com.syvotro.android.database_util;

public class ContainsCondition extends Condition {

    private final String columnName;
    private String contains;

    public ContainsCondition(String columnName, String contains) {
        this(columnName, contains, null);
    }

    public ContainsCondition(String columnName, String contains, RELATION relation) {
        this.columnName = columnName;
        this.contains = contains;
        this.setRelation(relation);
    }

    @Override
    public String getSelection() {
        return this.columnName + " LIKE '%' || ? || '%' ";
    }

    @Override
    public String[] getArgs() {
        return new String[]{this.contains};
    }
}
