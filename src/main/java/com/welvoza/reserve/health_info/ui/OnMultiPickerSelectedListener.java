/*
 * Callback that receives the final picker entries, with their selected flags, when OK is pressed.
 */
package com.welvoza.reserve.health_info.ui;

import com.welvoza.reserve.health_info.entity.MultiPickerEntity;

import java.util.List;

public interface OnMultiPickerSelectedListener {
	/**
	 * 多选结果回调
	 * @param multiPickerEntities 选择后的列表
	 */
	void onMultiPickerSelected(List<MultiPickerEntity> multiPickerEntities);

}
