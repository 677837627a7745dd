/*
 * Persists a health profile request and reports whether it succeeded.
 */
package com.welvoza.reserve.health_info.gateway;

import com.welvoza.reserve.health_info.interactor.SaveHealthInfoRequest;

public interface SaveHealthInfoGateway {

    boolean saveHealthInfo(SaveHealthInfoRequest request);

}
