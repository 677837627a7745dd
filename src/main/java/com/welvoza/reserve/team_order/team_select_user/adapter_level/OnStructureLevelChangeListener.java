/*
 * Callback through which the breadcrumb adapter reports the level the user has navigated back to.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_level;

import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public interface OnStructureLevelChangeListener {
    void onLevelChange(StructureModel selectStructure);
}
