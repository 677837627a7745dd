/*
 * Builds either a plain equality test or, given a character range, a LIKE test on where the value
 * sits in the column. Constructors without indexes pass -1, -1, which fails the range check and
 * keeps col=?. The value is always the single bound argument.
 */
package com.syvotro.android.database_util;

public class EqualToCondition extends Condition {
    private String columnName;
    private String value;
    private int startIndex;
    private int endIndex;

    public EqualToCondition(String columnName, String value) {
        this(columnName, value, null);
    }

    public EqualToCondition(String columnName, String value, RELATION relation) {
        this(columnName, value, relation, -1, -1);
    }

    public EqualToCondition(String columnName, String value, RELATION relation
            , int startIndex, int endIndex) {
        this.columnName = columnName;
        this.value = value;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        setRelation(relation);
    }

    @Override
    public String getSelection() {
        // The range applies only when startIndex is 0 or more and endIndex is larger; endIndex has
        // no other effect on the pattern.
        if (startIndex >= 0 && endIndex > startIndex) {
            if (startIndex == 0) {
                // Prefix match: value "ab" becomes the pattern ab%.
                return this.columnName + " LIKE ? || '%'";
            } else {
                // one "_" wildcard per character skipped before startIndex
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < startIndex; i++) {
                    stringBuilder.append("_");
                }
                // %% is String.format's escape for one %, so startIndex 2 gives col LIKE '__' || ?
                // || '%', matching the value from the third character on.
                return String.format(this.columnName + " LIKE '%s' || ? || '%%'", stringBuilder.toString());
            }
        } else {
            return this.columnName + "=?";
        }
    }

    @Override
    public String[] getArgs() {
        return new String[]{this.value};
    }
}
