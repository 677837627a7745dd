/*
 * Entry point that starts a health label fetch for a status.
 */
package com.welvoza.reserve.health_label.interactor;

public interface HealthLabelListInputPort {
    void getHealthLabelList(int foodHealthLabelStatus);
}
