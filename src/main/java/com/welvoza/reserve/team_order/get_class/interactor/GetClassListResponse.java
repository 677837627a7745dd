/*
 * Result of fetching classes: a success flag, with either the class list or an error message.
 */
package com.welvoza.reserve.team_order.get_class.interactor;

import com.welvoza.reserve.team_order.get_class.gateway.dto.ClassDto;

import java.util.List;

public class GetClassListResponse {

    public boolean success;
    public String errorMessage;
    public List<ClassDto> classList;

}
