/*
 * Same parenthesised nested group as NestedAndSelection, but joined to the preceding conditions
 * with OR.
 */
package com.syvotro.android.database_util;

public class NestedOrSelection extends NestedAndSelection {

    public NestedOrSelection(SqLiteSelection selection) {
        super(selection);
        this.setRelation(RELATION.OR);
    }

}
