/*
 * Fetches a user's health profile as an entity.
 */
package com.welvoza.reserve.health_info.gateway;

import com.welvoza.reserve.health_info.entity.HealthInfoEntity;

public interface GetHealthInfoGateway {

    HealthInfoEntity getHealthInfo(String userId);

}
