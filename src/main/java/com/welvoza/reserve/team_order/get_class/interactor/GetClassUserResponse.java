/*
 * Result of the member request: a success flag, an error message, and member lists keyed by class
 * id.
 */
package com.welvoza.reserve.team_order.get_class.interactor;

import com.welvoza.reserve.team_order.get_class.gateway.dto.UserClassDto;

import java.util.Map;

public class GetClassUserResponse {

    public boolean success;
    public String errorMessage;
    public Map<String, UserClassDto> userClassMap;

}
