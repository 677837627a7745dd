/*
 * Callbacks a fetch reports to: a start notice, then either success with the config or failure
 * with a message.
 */
package com.welvoza.reserve.medium_config.interactor;

import com.welvoza.reserve.medium_config.dto.MediumConfigDto;

public interface GetMediumConfigOutputPort {

    void startGetMediumConfig();

    void getMediumConfigSuccess( MediumConfigDto mediumConfigDto);

    void getMediumConfigFailed(String errorMessage);

}
