/*
 * Shape that ZysApiUtil parses the body of an HTTP 500 into.
 */
package com.melvenex.canteen.http.zys.dto;

public class FiveHundredDto {
    public int code;
    public String message;

    public FiveHundredDto() {
    }
}
