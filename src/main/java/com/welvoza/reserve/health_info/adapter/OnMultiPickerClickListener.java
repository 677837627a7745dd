/*
 * Callback the adapter invokes with the entity of a tapped row.
 */
package com.welvoza.reserve.health_info.adapter;

import com.welvoza.reserve.health_info.entity.MultiPickerEntity;

public interface OnMultiPickerClickListener {
    void OnItemClick(MultiPickerEntity entity);
}
