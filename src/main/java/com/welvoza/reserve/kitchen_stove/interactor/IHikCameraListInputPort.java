package com.welvoza.reserve.kitchen_stove.interactor;

/**
 * Entry point for loading the next page of cameras with the given filters.
 */
public interface IHikCameraListInputPort {
    void getHikCameraList(int status, String way, String merchantId, String userId);
}
