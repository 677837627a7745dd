/*
 * Facade that wires an HTTPMediumGateway to a MediumUseCase and exposes one refresh call whose
 * results reach the given output port.
 */
package com.welvoza.reserve.medium_manager;

import com.welvoza.reserve.medium_manager.gateway.HTTPMediumGateway;
import com.welvoza.reserve.medium_manager.interactor.MediumOutputPort;
import com.welvoza.reserve.medium_manager.interactor.MediumUseCase;

public class MediumManager {

    //设备状态
    public static final String MEDIUM_OPEN = "open";
    public static final String MEDIUM_CLOSE = "close";
    public static final String MEDIUM_UNKNOWN = "unknown";

    private MediumUseCase mUseCase;


    public MediumManager(MediumOutputPort outputPort) {
        this.mUseCase = new MediumUseCase(new HTTPMediumGateway(), outputPort);
    }


    /**
     * 更新medium信息
     */
    public void updateMedium() {
        // Returns at once; a call made while a fetch is still running is ignored by the use case.
        this.mUseCase.toGetMedium();

    }
}
