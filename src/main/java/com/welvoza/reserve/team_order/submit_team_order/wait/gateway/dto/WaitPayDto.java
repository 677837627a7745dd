/*
 * Reply body of the result poll, of which the HTTP gateway reads only finish and msg.
 */
package com.welvoza.reserve.team_order.submit_team_order.wait.gateway.dto;

public class WaitPayDto {
    public int failNum;
    public String errMsg;
    public boolean finish;
    public String msg;
    public int sucNum;
    public int totalNum;
}
