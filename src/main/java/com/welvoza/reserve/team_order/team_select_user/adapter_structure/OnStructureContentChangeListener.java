/*
 * Callback fired with the root structure after any selection change in the list.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure;

public interface OnStructureContentChangeListener {
    void onContentChange(StructureModel structure);
}
