/*
 * Reply payload: the number of grids the order needs, plus availability for each pickup period.
 */
package com.welvoza.reserve.cabinet.dto;

import java.util.List;

public class AllCabinetInfoDto {
    public int needCount;
    public List<PeriodConfig2CabinetGridDto> periodConfig2CabinetGridVos;
}
