/*
 * Lookup callbacks: startRequest and endRequest surround either an error message or the needed
 * grid count with the periods.
 */
package com.welvoza.reserve.cabinet.interactor;

import com.welvoza.reserve.cabinet.entity.CabinetGridEntity;

import java.util.List;

public interface IAllCabinetInfoOutputPort {
    void startRequest();

    void endRequest();

    void showErrorMsg(String msg);

    /**
     * 获取储物柜所有时间段信息成功
     * @param needGridCount 所需格子数
     * @param cabinets 餐柜数据集
     */
    void getAllCabinetInfoSuccess(int needGridCount, List<CabinetGridEntity> cabinets);
}
