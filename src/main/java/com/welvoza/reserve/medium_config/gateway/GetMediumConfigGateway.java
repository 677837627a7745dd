/*
 * Contract for fetching the configuration; the HTTP implementation returns null on failure.
 */
package com.welvoza.reserve.medium_config.gateway;

import com.welvoza.reserve.medium_config.dto.MediumConfigDto;

public interface GetMediumConfigGateway {
    MediumConfigDto getMediumConfig();
}
