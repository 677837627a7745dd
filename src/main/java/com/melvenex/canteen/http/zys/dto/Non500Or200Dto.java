/*
 * Shape that ZysApiUtil parses error bodies into for statuses other than 200, 401, 404 and 500.
 */
package com.melvenex.canteen.http.zys.dto;

public class Non500Or200Dto {
    public String errCode;
    public String errMsg;

    public Non500Or200Dto() {
    }
}
