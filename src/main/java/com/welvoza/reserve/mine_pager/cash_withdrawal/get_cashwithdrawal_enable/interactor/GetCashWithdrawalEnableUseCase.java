/*
 * Runs the boolean fetch one at a time. The gateway call goes to the shared network executor and
 * the outcome is posted to the shared UI executor, both taken from ExecutorProvider at
 * construction.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.gateway.GetCashWithdrawalEnableGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetCashWithdrawalEnableUseCase {
	private ExecutorService taskExecutor;
	private Executor uiHandler;
	private GetCashWithdrawalEnableGateway arrangeMenuGateway;
	private GetCashWithdrawalEnableOutputPort outputPort;
	/**
	 * Guards getData: it is raised before the work is queued and cleared only in the UI callbacks,
	 * so calls made while a fetch is pending are ignored.
	 */
	private volatile boolean working;

    public GetCashWithdrawalEnableUseCase(GetCashWithdrawalEnableGateway arrangeMenuGateway,
                                          GetCashWithdrawalEnableOutputPort outputPort) {
        taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        uiHandler = ExecutorProvider.getInstance().uiExecutor();
        this.arrangeMenuGateway = arrangeMenuGateway;
        this.outputPort = outputPort;
    }
		
	public void getData() {
		if (working) {
			return;
		}
		
		working = true;
		
		uiHandler.execute(new Runnable() {
			@Override
			public void run() {
				outputPort.getEnableStart();				
			}
		});
		
		taskExecutor.submit(new Runnable() {		
			@Override
			public void run() {
				final GetCashWithdrawalEnableResponse enable = arrangeMenuGateway.getEnable();
				
				// Both branches clear working on the UI executor after the callback, so isWorking
				// stays true until the port has been told.
				if (enable.isSuccess) {												
					uiHandler.execute(() -> {
						outputPort.getEnableSucceed(enable.result);
						working = false;
					});
				} else {
					uiHandler.execute(() -> {
						outputPort.getEnableFailed(enable.errMsg);
						working = false;
					});
				}				
			}
		});
	}
	
	public boolean isWorking() {
		return working;
	}
}
