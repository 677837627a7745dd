/*
 * One selectable option in the picker list; selected decides whether the row's flag image shows.
 */
package com.welvoza.reserve.health_info.entity;

public class MultiPickerEntity {

    public int id;

    public boolean selected = false;

    public String name;

}
