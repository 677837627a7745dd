/*
 * Carries one class's id and name, which become a tree node's id and name.
 */
package com.welvoza.reserve.team_order.get_class.gateway.dto;

public class ClassDto {

    public String classId;
    public String className;

}
