/*
 * Passes each payment error code to every registered WXPayOutputPort. The CopyOnWriteArrayList
 * lets listeners be added or removed while a result is being delivered, without breaking the loop.
 * Adding the same listener twice makes it receive each code twice.
 */
package com.welvoza.reserve.wxpay.interactor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXPayUseCase implements WXPayInputPort {
    private List<WXPayOutputPort> outputPorts = new CopyOnWriteArrayList<>();

    @Override
    public void addOutputPort(WXPayOutputPort wxpayOutputPort) {
        outputPorts.add(wxpayOutputPort);
    }

    @Override
    public void removeOutputPort(WXPayOutputPort wxpayOutputPort) {
        outputPorts.remove(wxpayOutputPort);
    }

    @Override
    public void wxpayResult(int errorCode) {
        // Iterates over a snapshot, so a listener added or removed during delivery only takes
        // effect for the next result.
        for (WXPayOutputPort outputPort : outputPorts) {
            outputPort.wxpayResult(errorCode);
        }
    }
}
