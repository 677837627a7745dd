/*
 * Receives fetch progress: a start notice, then either the label list or an error message.
 */
package com.welvoza.reserve.health_label.interactor;

import com.welvoza.reserve.health_label.entity.HealthLabelEntity;

import java.util.List;

public interface HealthLabelListOutputPort {
    void startGetHealthLabelList();
    void getHealthLabelListSuccess(List<HealthLabelEntity> list);
    void getHealthLabelListFailed(String errorMessage);
}
