/*
 * Holds one order's detail in one of two shapes: canteen, with order info and item lines, or
 * retail, with amounts and item lines. HttpAcountDetailsGateway fills only the shape that matches
 * its isCanteen flag and leaves the other null.
 */
package com.welvoza.reserve.acount_details.dto;

import com.welvoza.reserve.order_pager.dto.OrderDetailsListDto;
import com.welvoza.reserve.order_pager.dto.ZysOrderDetailListDto;

import java.util.List;

public class AcountDetailsDto {

    public AcountDetailsCanteen mCanteen;
    public AcountDetailsSuperMarket mSuperMarket;

    public class AcountDetailsCanteen{

        public OrderDetailsListDto orderInfo;

        public List<ZysOrderDetailListDto> orderDetailList;

    }

    public class AcountDetailsSuperMarket{

        public int orderDiscountAmount;

        public int totalPayAmount;

        public int totalAmount;

        public List<ZysOrderDetailListDto> retailOrderDetailResList;

    }
}
