/*
 * Fetches cabinet availability for every pickup period with one post to a single endpoint. The
 * request carries the flattened food list plus the time range, shop and dinner date. The reply is
 * returned directly from the post and parsed, so the use case runs this on its task executor. On
 * success, each received period becomes a CabinetGridEntity through AllCabinetInfoConvert.
 */
package com.welvoza.reserve.cabinet.gateway;

import com.welvoza.reserve.cabinet.dto.AllCabinetInfoDto;
import com.welvoza.reserve.cabinet.dto.PeriodConfig2CabinetGridDto;
import com.welvoza.reserve.cabinet.entity.AllCabinetInfoResponse;
import com.welvoza.reserve.cabinet.entity.CabinetGridEntity;
import com.welvoza.reserve.cabinet.ui.AllCabinetInfoConvert;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpAllCabinetInfoGateway implements IAllCabinetInfoGateway {
    private final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
    private final String API = "/pay/api/v1/cabinet/grid/record/getAllTimeCabinetInfo";

    @Override
    public AllCabinetInfoResponse getAllCabinetInfo(int startTime, int endTime, int shopId, String dinnerDate, List<ZysFoodVoListEntity> entities) {
        AllCabinetInfoGenerator generator = new AllCabinetInfoGenerator();
        Map<String, String> map = generator.make(entities);
        // The scalar parameters go into the same map as the food keys, so one form carries
        // everything.
        map.put("startTime", String.valueOf(startTime));
        map.put("endTime", String.valueOf(endTime));
        map.put("shopId", String.valueOf(shopId));
        map.put("dinnerDate", dinnerDate);

        AllCabinetInfoResponse result = new AllCabinetInfoResponse();
        ZysHttpResponse<AllCabinetInfoDto> response = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, map), AllCabinetInfoDto.class);
        result.success = response.success;
        // On failure only msg is set; needGridCount stays 0 and cabinets stays null, so readers
        // must check success first.
        if (response.success) {
            result.needGridCount = response.data.needCount;
            result.cabinets = new ArrayList<>();
            // Periods keep the reply's order. The request's dinnerDate is stamped on each entity
            // because the payload carries no date.
            for (PeriodConfig2CabinetGridDto dto : response.data.periodConfig2CabinetGridVos) {
                CabinetGridEntity entity = new CabinetGridEntity();
                AllCabinetInfoConvert convert = new AllCabinetInfoConvert(dto, entity, dinnerDate);
                convert.make();
                result.cabinets.add(entity);
            }
        } else {
            result.msg = response.errorMessage;
        }
        return result;
    }
}
