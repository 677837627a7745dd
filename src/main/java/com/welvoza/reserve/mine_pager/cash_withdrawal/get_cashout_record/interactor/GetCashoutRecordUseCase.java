/*
 * Loads cashout records for a pay type in pages of 50. The gateway call runs on the task executor,
 * and each outcome reaches the output port on the UI executor. A shared Page tracks the next page
 * and whether the end has been reached; reset rewinds it.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.interactor;

import com.welvoza.reserve.kitchen_stove.entity.Page;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.GetCashoutRecordGateway;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetCashoutRecordUseCase {
	private ExecutorService taskExecutor;
	private Executor uiHandler;
	private GetCashoutRecordGateway arrangeMenuGateway;
	private GetCashoutRecordOutputPort outputPort;
	private Page page;
	/**
	 * Set before any work is queued and cleared only inside the UI-executor callbacks, so a second
	 * getRecord made during a fetch is dropped.
	 */
	private volatile boolean working;
	
	public GetCashoutRecordUseCase(ExecutorService taskExecutor, Executor uiHandler,
			GetCashoutRecordGateway arrangeMenuGateway, GetCashoutRecordOutputPort outputPort) {
		page = new Page();
		this.taskExecutor = taskExecutor;
		this.uiHandler = uiHandler;
		this.arrangeMenuGateway = arrangeMenuGateway;
		this.outputPort = outputPort;		
		page.setItemsPerPage(50);
	}
		
	public void getRecord(final int payType) {
		if (working) {
			return;
		}
		
		// Once a short page has been seen, further calls do nothing until reset.
		if (page.isLastPage()) {
			return;
		}
		
		working = true;
		
		uiHandler.execute(new Runnable() {
			@Override
			public void run() {
				outputPort.getCashoutRecordStart();				
			}
		});
		
		taskExecutor.submit(new Runnable() {		
			@Override
			public void run() {
				final GetCashoutRecordResponse cashoutRecord = arrangeMenuGateway.getCashoutRecord(payType, page.getCurrentPage(), page.getItemPerPage());
				// Captured before incrementPage so the UI step knows which page this batch was.
				final int currentPage = page.getCurrentPage();
				
				if (cashoutRecord.isSuccess) {
					if (cashoutRecord.result == null) {
						cashoutRecord.result = new ArrayList<>();
					}
					if (cashoutRecord.result.size() > 0) {
						page.incrementPage();
					}
					
					// At 50 per page, 50 rows advance the page, 30 rows advance it and mark the
					// end, and 0 rows only mark the end.
					if (cashoutRecord.result.size() < page.getItemPerPage()) {
						page.reachLastPage();
					}
					
					uiHandler.execute(() -> {
						// The first page replaces the list; later pages are appended.
						if (currentPage == 1) {
							outputPort.showRecordList(cashoutRecord.result);
						} else {
							outputPort.appendRecordList(cashoutRecord.result);
						}
						working = false;
					});
				} else {
					uiHandler.execute(() -> {
						outputPort.getCashoutRecordFailed(cashoutRecord.errMsg);
						working = false;
					});
				}				
			}
		});
	}
	
	public void reset() {
		page.reset();
	}
	
	public boolean isWorking() {
		return working;
	}
}
