/*
 * Callbacks a cabinet-info presenter sends to its view: the time list is ready, grid entities
 * loaded or failed with a message, and a request started or ended.
 */
package com.welvoza.reserve.cabinet.ui;

import com.welvoza.reserve.cabinet.entity.CabinetGridEntity;
import com.welvoza.reserve.main.ViewModel;

import java.util.List;

public interface IAllCabinetInfoView {

    void showTimeList(List<ViewModel> cabinetTimeViewModels);

    void getCabinetInfoSuccess(List<CabinetGridEntity> entities);

    void getCabinetInfoFailed(String message);

    void startRequest();

    void endRequest();
}
