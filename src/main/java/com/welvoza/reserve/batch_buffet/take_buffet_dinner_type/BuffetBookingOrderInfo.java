/*
 * Holds the buffet selection as a list of date models, each carrying the booking types chosen for
 * that date with their counts. Both totals walk every type of every date on each call rather than
 * caching, so they always reflect whatever the use case has last written into the shared list.
 */
package com.welvoza.reserve.batch_buffet.take_buffet_dinner_type;

import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateModel;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BuffetBookingOrderInfo {
    /**
     * getBuffetOrderInfo hands out this list itself, so the use case and any caller mutate the
     * same instance.
     */
    private List<BuffetDateModel> buffetDateModels = new ArrayList<BuffetDateModel>();

    public List<BuffetDateModel> getBuffetOrderInfo() {
        return buffetDateModels;
    }

    public int getTotalNumber() {
        int totalNumber = 0;
        for (BuffetDateModel dateModel : buffetDateModels) {
            for (BookingTypeEntity bookingType : dateModel.dinnerTypeVoList) {
                totalNumber += bookingType.orderNumber;
            }
        }
        return totalNumber;
    }

    /**
     * Each type adds dinnerMoney times orderNumber, summed in BigDecimal and turned into a double
     * once at the end; e.g. 2 at 3800 plus 1 at 2500 gives 10100.
     */
    public double getTotalAmount() {
        BigDecimal acumulateSquare = new BigDecimal(0);
        for (BuffetDateModel dateModel : buffetDateModels) {
            for (BookingTypeEntity bookingType : dateModel.dinnerTypeVoList) {
                acumulateSquare = acumulateSquare.add(new BigDecimal(bookingType.dinnerMoney).multiply(new BigDecimal(bookingType.orderNumber)));

            }
        }
        return acumulateSquare.doubleValue();
    }


}
