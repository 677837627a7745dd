/*
 * Selects whether the structure list shows the current level or search results.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure;

public enum StructureMode {
    Normal, ///普通展示
    Search, ///查询结果
}
