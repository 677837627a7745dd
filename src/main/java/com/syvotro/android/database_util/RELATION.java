/*
 * Word joining one condition to the previous one; getRelation gives the SQL keyword that
 * SqLiteSelection appends.
 */
package com.syvotro.android.database_util;

enum RELATION {
    OR("OR"), AND("AND");

    private String relation;

    RELATION(String relation) {
        this.relation = relation;
    }

    public String getRelation() {
        return this.relation;
    }

}
