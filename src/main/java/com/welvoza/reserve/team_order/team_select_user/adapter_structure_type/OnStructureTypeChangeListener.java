/*
 * Callback that receives the newly chosen structure type each time the user picks a different row.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure_type;

import com.welvoza.reserve.team_order.team_select_user.StructureType;

public interface OnStructureTypeChangeListener {

    void onTypeChange(StructureType currentOrderType);
}
