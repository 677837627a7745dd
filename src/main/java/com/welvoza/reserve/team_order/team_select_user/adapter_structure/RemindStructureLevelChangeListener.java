/*
 * Callback used to append a newly opened organization to the breadcrumb trail.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure;

public interface RemindStructureLevelChangeListener {
    void onAddStructure(StructureModel structure);
}
