/*
 * Holds an HTTP status code with a private copy of a list of error strings, and renders both as
 * JSON-like text; equality and hashing look only at the code.
 */
package com.syvotro.android.http_test.model;

import java.util.ArrayList;
import java.util.List;

public class ErrorMsgModel {
    private int httpCode;
    private List<String> errors  = new ArrayList<>();


    public ErrorMsgModel(int httpCode, List<String> errors ) {
        this.httpCode = httpCode;
        // A null list leaves the empty list from the field initialiser, so errors is never null.
        if (errors != null) {
            this.errors.clear();
            this.errors.addAll(errors);
        }
    }

    @Override
    public String toString() {
        return  "{"+
                "\"httpCode\":" + httpCode +
                ",\"errors\":" + errors.toString() +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if(o == null ||getClass()!=o.getClass()) return false;

        if(this == o) return true;

        if (o instanceof ErrorMsgModel) {
            ErrorMsgModel model = (ErrorMsgModel) o;
            // Models with the same code but different errors compare equal, which keeps equals
            // consistent with hashCode returning the code.
            return httpCode == model.httpCode ;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return httpCode;
    }
}
