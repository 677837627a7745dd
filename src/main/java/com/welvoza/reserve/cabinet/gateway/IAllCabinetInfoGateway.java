package com.welvoza.reserve.cabinet.gateway;

import com.welvoza.reserve.cabinet.entity.AllCabinetInfoResponse;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.List;

/**
 * Callers check success before reading needGridCount or cabinets; on failure only msg is filled.
 */
public interface IAllCabinetInfoGateway {
    /**
     * 获取储物柜所有时间段信息
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param shopId 商家店铺id
     * @param dinnerDate 用餐日期
     * @param entities 商品集合
     * @return 餐柜数据集
     */
    AllCabinetInfoResponse getAllCabinetInfo(int startTime, int endTime, int shopId, String dinnerDate, List<ZysFoodVoListEntity> entities);
}
