/*
 * Gateway result: a success flag, an error message on failure, and otherwise the needed grid count
 * and the periods.
 */
package com.welvoza.reserve.cabinet.entity;

import java.util.List;

public class AllCabinetInfoResponse {
    public boolean success;
    public String msg;
    public int needGridCount;
    public List<CabinetGridEntity> cabinets;
}
