/*
 * Screen that loads a user's withdrawable balance with its per-channel breakdown, lists the
 * channels and opens ApplyWithdrawalPiece for the one picked. GetCanCashoutAmountUseCase fetches
 * through the HTTP gateway and reports via GetCanCashoutAmountPresenter into the view methods
 * here, which switch between the content layout and the failure layout. When the apply screen
 * closes with Result.OK the data is fetched again, so the shown amounts follow the withdrawal.
 * Without user info the screen shows a toast and removes itself instead of loading.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter.CanCashoutChannelAdapter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.HttpGetCanCashoutAmountGateway;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto.CanCashoutAmountDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.interactor.GetCanCashoutAmountUseCase;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.ui.GetCanCashoutAmountPresenter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.ui.GetCanCashoutAmountView;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.Toasts;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;

/**
 * 余额提现界面
 */
public class CashWithdrawalPiece extends BackBaseView implements GetCanCashoutAmountView {
    //======adapter======
    private CanCashoutChannelAdapter adapter;

    //========view========
    private LoadingDialog loading;
    private LinearLayout contentLayout;
    private TextView canCashoutAmount;
    private RecyclerView recycler;
    private ConstraintLayout failedLayout;
    private TextView failedContent;
    //========用例========
    GetCanCashoutAmountUseCase getDataUseCase;


    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // The presenter wraps this screen, so fetch results arrive in the view methods below; work
        // runs on the network executor and results on the UI executor.
        getDataUseCase = new GetCanCashoutAmountUseCase(
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new HttpGetCanCashoutAmountGateway(),
                new GetCanCashoutAmountPresenter(this)
        );
        setTitleName("余额提现");
        showTitleRightImg(false);
        setTitleRightTxt("提现记录");
        showTitleRightTxt(true);
        setTitleRightTxtClick(view -> {
            // The record screen goes into box 0, the same box the apply screen is opened in.
            Boxes.getInstance().getBox(0).add(new WithdrawalRecordPiece());
        });
        loading = new LoadingDialog();
        contentLayout = findViewById(R.id.cash_withdrawal_content_layout);
        canCashoutAmount = findViewById(R.id.can_cashout_amount);
        recycler = findViewById(R.id.cash_withdrawal_recycler);
        // Vertical, not reversed: channels appear in adapter order from top to bottom.
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new CanCashoutChannelAdapter();
        recycler.setAdapter(adapter);

        failedLayout = findViewById(R.id.cash_withdrawal_failed_layout);
        failedContent = findViewById(R.id.cash_withdrawal_failed_content);

        // The adapter passes the whole result together with the chosen channel's entry; both go to
        // the apply screen so it can show the total and cap the request at the channel limit.
        adapter.setOnSelectedListener((cashoutDto, channelDto) -> {
            // If either one is null, nothing is opened.
            if (cashoutDto != null && channelDto != null) {
                Boxes.getInstance().getBox(0).add(new ApplyWithdrawalPiece(cashoutDto, channelDto), new ResultCallback<GuiPiece>() {
                    @Override
                    public void onResult(Result result, GuiPiece piece) {
                        if (result == Result.OK) { //申请成功刷新当前界面数据
                            // Reloads with the current user id; a screen closed without Result.OK
                            // leaves the list as it is.
                            getDataUseCase.getData(AppContext.userInfo.getUserId());
                        }
                    }
                });
            }

        });
        // The null check protects the getUserId call; the reload in the result callback above does
        // not check again.
        if (AppContext.userInfo != null) {
            getDataUseCase.getData(AppContext.userInfo.getUserId());
        } else {
            Toasts.getInstance().show("用户信息异常, 请稍后重试!");
            // Removal is posted to the UI executor instead of being called directly inside
            // onCreateView.
            Executors.getInstance().ui(()->{
                remove();
            });
        }

    }

    @Override
    public void onShown() {
        // Does nothing beyond the base class, so coming back to this screen does not refresh it;
        // only the Result.OK callback reloads.
        super.onShown();
    }

    @Override
    public int layout() {
        return R.layout.piece_cash_withdrawal;
    }
    //==========================================
    //        实现GetCanCashoutAmountView接口
    //==========================================

    @Override
    public void showLoading(String tip) {
        // One LoadingDialog instance is reused for each load, added to and removed from the
        // app-wide box.
        AppContext.box.add(loading);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(loading);
    }

    @Override
    public void getCanCashoutAmountSucceed(CanCashoutAmountDto cashoutDto) {
        // The failure layout is hidden here so a retry that succeeds after a failure shows the
        // content again.
        failedLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // The total is stored in fen and shown in yuan; the adapter gets the whole result to build
        // one row per channel.
        canCashoutAmount.setText(MoneyUtils.fenToYuan(String.valueOf(cashoutDto.canCashoutAmount)));
        adapter.setData(cashoutDto);
    }

    @Override
    public void getCanCashoutAmountFailed(String errorMessage) {
        // Failure hides the content but leaves the adapter's previous data, which shows again
        // after the next success.
        contentLayout.setVisibility(View.GONE);
        failedContent.setText(errorMessage);
        failedLayout.setVisibility(View.VISIBLE);
    }
}
