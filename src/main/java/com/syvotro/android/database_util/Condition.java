/*
 * Base for each WHERE fragment: subclasses give SQL text with ? placeholders and the matching
 * arguments (null when none), and this class holds the AND/OR word joining the fragment to the one
 * before it.
 */
package com.syvotro.android.database_util;

import java.util.Arrays;

abstract public class Condition {
    private RELATION relation = RELATION.AND;

    public String getRelation() {
        return relation.getRelation();
    }

    public abstract String getSelection();

    public abstract String[] getArgs();

    public void setRelation(RELATION relation) {
        // Null means no relation was queued, so the fragment falls back to AND.
        if (relation == null) {
            this.relation = RELATION.AND;
        } else {
            this.relation = relation;
        }
    }

    @Override
    public String toString() {
        return "Condition{" +
                "relation='" + relation + '\'' +
                ", selection='" + getSelection() + '\'' +
                ", args=" + Arrays.toString(getArgs()) +
                '}';
    }
}
