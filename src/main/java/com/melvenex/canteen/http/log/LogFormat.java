/*
 * Marked deprecated; lists the TABLE and JSON log formats.
 */
package com.melvenex.canteen.http.log;

@Deprecated
public enum LogFormat {
    TABLE, JSON;
}
