/*
 * Polls the payment state of one recharge until it settles, then closes the dialog with a Result.
 * Each onShown raises generation and starts a loop. The gateway call runs on a background thread,
 * and the reply is checked on the UI thread. A missing reply or missing recharge info gives
 * FAILED, payStatus 2 gives OK and 3 gives FAILED. Any other status waits 2000 ms and polls again.
 * The stop flag is set by cancel and onHidden and cleared on show. Together with generation it
 * decides whether a pending step still acts.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.view.View;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.setting_pager.dto.GetRechargeResponseDto;
import com.welvoza.reserve.setting_pager.gateway.HttpGetRechargeInfoGateway;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.singleton.Executors;

public class GetRechargeResultDialog extends GuiPiece {

    /**
     * A single gateway serves every poll of this dialog.
     */
    private final HttpGetRechargeInfoGateway orderDetailGateway;
    private final String rechargeId;
    /**
     * Checked before the network call and again before the reply is acted on. It is cleared only
     * in onShown.
     */
    private boolean stop;
    /**
     * Raised on every show, so a polling loop started by an earlier show drops its answer.
     */
    private int generation;

    public GetRechargeResultDialog(String rechargeId) {

        this.rechargeId = rechargeId;
        orderDetailGateway = new HttpGetRechargeInfoGateway();
    }

    @Override
    public int layout() {
        return R.layout.get_recharge_result_dialog;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public void onShown() {
        super.onShown();
        // Attached on every show, so each show replaces the previous listener.
        findViewById(R.id.bt_exit_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                stop = true;
            }
        });
        stop = false;
        // Example: show, hide, then show again. The first loop captured gen 1 and generation is
        // now 2, so that loop's late reply is dropped even though stop is false again.
        generation++;
        getRechargeResult();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        stop = true;
    }

    private void getRechargeResult() {
        // Captured on the calling thread, so this poll and all its later retries compare against
        // the show that started them.
        final int gen = generation;
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                // Skips the network call when the dialog was stopped before this task ran.
                if (stop) {
                    return;
                }
                // The supplier id is read fresh from AppContext.userInfo on every poll.
                GetRechargeResponseDto response = orderDetailGateway.getInfo(rechargeId, AppContext.userInfo.getSupplierId());
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the dialog may have been hidden or shown anew
                        // while the request was in flight.
                        if (stop || gen != generation) {
                            return;
                        }
                        // A null reply ends polling with FAILED right away and is never retried.
                        if (response == null || response.getRechargeInfo() == null) {
                            remove(Result.FAILED);
                        } else {
                            if (response.getRechargeInfo().getPayStatus() == 2) {
                                remove(Result.OK);
                            } else if (response.getRechargeInfo().getPayStatus() == 3) {
                                remove(Result.FAILED);
                            } else {
                                // Any status other than 2 or 3 retries after 2000 ms. The retry
                                // hops back to the UI thread and checks stop and generation again.
                                Executors.getInstance().delay(() -> Executors.getInstance().ui(() -> {
                                    if (!stop && gen == generation) {
                                        getRechargeResult();
                                    }
                                }), 2000);
                            }
                        }
                    }
                });

            }
        });

    }
}
