/*
 * Payload of a successful camera config check, handed to getHikCameraAuthSuccess.
 */
package com.welvoza.reserve.kitchen_stove.entity;

public class HikCameraAuthResponse {
    public long currentTime;
    public long disableStartTime;
}
