/*
 * Payload of a successful camera count call, handed to getHikCameraCountSuccess.
 */
package com.welvoza.reserve.kitchen_stove.entity;

public class HikCameraCountResponse {
    public int cameraCount;
}
