/*
 * Receives load progress: a start notice, then either the profile or an error message.
 */
package com.welvoza.reserve.health_info.interactor;

import com.welvoza.reserve.health_info.entity.HealthInfoEntity;

public interface GetHealthInfoOutputPort {

    void startGetHealthInfo();

    void getHealthInfoSuccess(HealthInfoEntity healthInfo);

    void getHealthInfoFailed(String errorMessage);

}
