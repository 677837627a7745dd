/*
 * Returns the text response unchanged as its display string, null included.
 */
package com.melvenex.canteen.http.response.format;

public class StringResponseFormatter implements ResponseFormatter<String> {
    @Override
    public String format(String response) {
        return response;
    }
}
