/*
 * Loads one cash-out record by its refund id and shows its channel, status, withdrawn and
 * unwithdrawn amounts, and a list of result entries. onCreateView wires a use case to the network
 * and UI executors, an HTTP gateway and a presenter that is handed this view. It then looks up the
 * widgets and starts the request. The presenter answers through the GetCashoutInfoView callbacks
 * below: the loading dialog is shown and hidden via AppContext.box, a result goes to updateData,
 * and a failure becomes a toast.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter.CanCashoutChannelNameFormatter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_record_res.CashoutRecordResAdapter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.HttpGetCashoutInfoGateway;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.dto.CashoutInfoDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.interactor.GetCashoutInfoUseCase;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.ui.GetCashoutInfoPresenter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.ui.GetCashoutInfoView;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.melvenex.canteen.executor.ExecutorProvider;

public class WithdrawalDetailPiece extends BackBaseView implements GetCashoutInfoView {

    private GetCashoutInfoUseCase getInfoUseCase;

    private TextView channelName, status, unwithdrawnAmount, cashoutAmount;

    private RecyclerView recycler;
    private CashoutRecordResAdapter adapter;

    private LoadingDialog loading;

    private String refundId;

    /**
     * The id is only stored here and is passed unchanged to getDetail once the view exists.
     */
    public WithdrawalDetailPiece(String refundId) {
        this.refundId = refundId;
    }

    @Override
    public void onCreateView(ViewGroup container, Context ctx) {
        super.onCreateView(container, ctx);

        // A fresh use case is built on each onCreateView, and its presenter holds this piece as
        // the view that receives results.
        getInfoUseCase = new GetCashoutInfoUseCase(
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new HttpGetCashoutInfoGateway(),
                new GetCashoutInfoPresenter(this)
        );

        setTitleName("提现详情");

        channelName = findViewById(R.id.withdrawal_detail_name);
        status = findViewById(R.id.withdrawal_detail_status);
        unwithdrawnAmount = findViewById(R.id.withdrawal_detail_unwithdrawn_amount);
        cashoutAmount = findViewById(R.id.withdrawal_detail_cashout_amount);

        recycler = findViewById(R.id.withdrawal_detail_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new CashoutRecordResAdapter();
        recycler.setAdapter(adapter);

        loading = new LoadingDialog();

        // The request is issued last, after every TextView and the adapter are assigned, because
        // the success callback writes straight into them.
        getInfoUseCase.getDetail(refundId);
    }

    @LayoutRes
    @Override
    public int layout() {
        return R.layout.piece_withdrawal_detail;
    }

    /**
     * A null dto sets all four fields to "--" and leaves the list as it was. Otherwise the channel
     * and status labels come from the formatters.
     */
    private void updateData(CashoutInfoDto dto) {
        if (dto != null) {
            channelName.setText(CanCashoutChannelNameFormatter.format(dto.payType));
            status.setText(CashoutStatusFormatter.format(dto.cashoutStatus));

            // Status 2 shows the whole cashoutAmount as withdrawn and zero as unwithdrawn; any
            // other status shows totalAmount as unwithdrawn. For example, status 1 with
            // totalAmount 500 shows "¥" + fenToYuan("500") as unwithdrawn and "¥0.00" as
            // withdrawn.
            if (dto.cashoutStatus == 2) {
                unwithdrawnAmount.setText("¥0.00");
                cashoutAmount.setText("¥" + MoneyUtils.fenToYuan(String.valueOf(dto.cashoutAmount)));
            } else {
                unwithdrawnAmount.setText("¥" + MoneyUtils.fenToYuan(String.valueOf(dto.totalAmount)));
                cashoutAmount.setText("¥0.00");
            }
        } else {
            channelName.setText("--");
            status.setText("--");
            unwithdrawnAmount.setText("--");
            cashoutAmount.setText("--");
        }
        // Rows are replaced only when a dto arrived, so a null result keeps whatever entries were
        // shown before.
        if (dto != null) {
            adapter.setData(dto.cashoutInfoDetailResList);
        }
    }

    @Override
    public void showLoading(String msg) {
        // The message is ignored. The same LoadingDialog instance created in onCreateView is
        // added, and hideLoading removes that same instance.
        AppContext.box.add(loading);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(loading);
    }

    @Override
    public void getCashoutInfoSucceed(CashoutInfoDto dto) {
        updateData(dto);
    }

    @Override
    public void getCashoutInfoFailed(String msg) {
        // A failure only shows a toast, and the displayed fields are left untouched.
        Utils.showToast(msg);
    }
}
