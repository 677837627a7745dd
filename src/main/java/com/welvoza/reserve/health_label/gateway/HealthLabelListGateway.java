/*
 * Source of health labels for a status; the HTTP implementation returns null on failure.
 */
package com.welvoza.reserve.health_label.gateway;

import com.welvoza.reserve.health_label.entity.HealthLabelEntity;

import java.util.List;

public interface HealthLabelListGateway {
    List<HealthLabelEntity> getHealthLabelList(int foodHealthLabelStatus);
}
