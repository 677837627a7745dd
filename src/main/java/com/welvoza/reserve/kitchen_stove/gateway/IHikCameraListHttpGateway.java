package com.welvoza.reserve.kitchen_stove.gateway;

import com.welvoza.reserve.kitchen_stove.entity.HikCameraListResponse;

/**
 * Contract for fetching one filtered page of cameras; HttpHikCameraListGateway implements it over
 * HTTP POST.
 */
public interface IHikCameraListHttpGateway {
    HikCameraListResponse getHikCameraList(int page, int status, String way, int limit, String supplierId, String supplierUserId);
}
