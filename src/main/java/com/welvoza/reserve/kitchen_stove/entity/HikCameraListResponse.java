/*
 * Result the gateway builds for one list page; errMsg is filled only on a failed reply.
 */
package com.welvoza.reserve.kitchen_stove.entity;

import java.util.List;

public class HikCameraListResponse {
    public boolean success;
    public List<HikCameraEntity> list;
    public String errMsg;
}
