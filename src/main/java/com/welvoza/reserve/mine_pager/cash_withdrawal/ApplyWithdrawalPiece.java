/*
 * Screen for withdrawing balance through one channel. It shows the channel's icon and name, the
 * total withdrawable balance and that channel's limit, then checks the typed amount and sends it
 * to RefundFromUserUseCase. The use case reports through RefundFromUserPresenter back into the
 * RefundFromUserView methods here, which show or hide a loading dialog, toast a failure, or close
 * the screen with Result.OK. onCreateView must run before the confirm button can be used, since it
 * builds the use case and binds the views.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter.CanCashoutChannelIconFormatter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter.CanCashoutChannelNameFormatter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto.CanCashoutAmountDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.gateway.HttpRefundFromUserGateway;
import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.interactor.RefundFromUserUseCase;
import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.ui.RefundFromUserPresenter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.ui.RefundFromUserView;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.melvenex.canteen.executor.ExecutorProvider;

/**
 * 申请提现界面
 */
public class ApplyWithdrawalPiece extends BackBaseView implements RefundFromUserView {

    /**
     * Overall result; only its canCashoutAmount is used, shown as the current balance.
     */
    private CanCashoutAmountDto cashoutDto;
    /**
     * The chosen channel: its typeIndex picks the icon, the name and the refund channel, and its
     * canCashoutAmount caps the request.
     */
    private CanCashoutAmountDto channelDto;

    //========view========
    private ImageView channelIcon;
    private TextView channelName;
    private TextView currentBalance;
    private TextView amount;
    private TextView requestAmount;
    private Button confirm;
    private LoadingDialog loading;
    //========用例========
    private RefundFromUserUseCase refundUseCase;

    public ApplyWithdrawalPiece(CanCashoutAmountDto cashoutDto, CanCashoutAmountDto channelDto) {
        this.cashoutDto = cashoutDto;
        this.channelDto = channelDto;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // The presenter wraps this screen, so results come back to the view methods below; work
        // runs on the network executor and results on the UI executor.
        refundUseCase = new RefundFromUserUseCase(
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new HttpRefundFromUserGateway(),
                new RefundFromUserPresenter(this)
        );
        setTitleName("余额提现");
        channelIcon = findViewById(R.id.item_apply_cashout_channel_icon);
        channelName = findViewById(R.id.item_apply_cashout_channel_name);
        currentBalance = findViewById(R.id.item_apply_cashout_current_balance);
        amount = findViewById(R.id.item_apply_cashout_amount);
        requestAmount = findViewById(R.id.request_can_cashout_amount);
        confirm = findViewById(R.id.item_apply_cashout_confirm);
        loading = new LoadingDialog();

        channelIcon.setImageResource(CanCashoutChannelIconFormatter.format(channelDto.typeIndex));
        channelName.setText(CanCashoutChannelNameFormatter.format(channelDto.typeIndex));
        // Amounts are held as whole fen and converted to yuan only for display.
        currentBalance.setText(MoneyUtils.fenToYuan(String.valueOf(cashoutDto.canCashoutAmount)));
        amount.setText(MoneyUtils.fenToYuan(String.valueOf(channelDto.canCashoutAmount)));

        confirm.setOnClickListener(view -> {
            String amountStr = requestAmount.getText().toString().trim();
            if (TextUtils.isEmpty(amountStr)) {
                Utils.showToast("请输入提现金额");
                return;
            } else {
                // This local shadows the requestAmount field, so from here on the name means the
                // amount in fen, not the input field.
                int requestAmount;
                try {
                    // Turns yuan text into fen and rounds to the nearest whole fen, because 12.34
                    // * 100 gives 1233.9999999999998, which a plain cast would cut to 1233, while
                    // rint gives 1234. Text that is not a number shows the same prompt as empty
                    // input.
                    requestAmount = (int) Math.rint(Double.parseDouble(amountStr) * 100); // 输入金额（分）
                } catch (NumberFormatException e) {
                    Utils.showToast("请输入提现金额");
                    return;
                }
                int channelAmount = channelDto.canCashoutAmount;
                // Checks only the upper bound against the channel limit: with a limit of 5000 fen,
                // 50.01 (5001) is rejected and 50.00 is sent.
                if (requestAmount > channelAmount) {
                    Utils.showToast("输入的金额不能大于可提现金额");
                    return;
                }
                // The amount sent is the amount checked.
                refundUseCase.refund(requestAmount, channelDto.typeIndex);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.piece_apply_withdrawal;
    }

    //==========================================
    //        实现RefundFromUserView接口
    //==========================================

    @Override
    public void showLoading(String tip) {
        // The same LoadingDialog instance is added to and removed from the app-wide box; the tip
        // text is not used.
        AppContext.box.add(loading);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(loading);
    }

    @Override
    public void refundSucceed() {
        // Closing with Result.OK is what makes CashWithdrawalPiece fetch its data again.
        remove(Result.OK);
    }

    @Override
    public void refundFailed(String errorMessage) {
        Utils.showToast(errorMessage);
    }


}
