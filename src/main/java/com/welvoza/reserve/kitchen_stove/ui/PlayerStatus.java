package com.welvoza.reserve.kitchen_stove.ui;

/**
 * Play state of the camera preview.
 */
public enum PlayerStatus {
    IDLE,
    SUCCESS
}
