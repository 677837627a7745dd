/*
 * Turns a typed response object into a display string.
 */
package com.melvenex.canteen.http.response.format;

public interface ResponseFormatter<K> {
    String format(K response);
}
