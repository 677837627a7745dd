/*
 * Runs the account jobs of the mine screens through their use cases and Http gateways against a
 * freshly started CanteenServer, signed in before each test. Each test checks both the callbacks
 * and the server's state afterwards. Most use cases take the single-thread worker for their work
 * and Runnable::run for their callbacks, so a test waits by queueing an empty task behind them and
 * calling get. The recharge use cases take no executor, so those tests poll with
 * StandInUser.waitFor until a callback has filled its slot. Results leave the anonymous output
 * ports through one-element arrays, since inner classes can only capture effectively final locals.
 */
package com.welvoza.reserve.mine_pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.card.MealCard;
import com.welvoza.reserve.card.change_card_status.gateway.HttpChangeCardStatusGateway;
import com.welvoza.reserve.card.change_card_status.interactor.ChangeCardStatusOutputPort;
import com.welvoza.reserve.card.change_card_status.interactor.ChangeCardStatusResponse;
import com.welvoza.reserve.card.change_card_status.interactor.ChangeCardStatusUseCase;
import com.welvoza.reserve.card.get_card_list.gateway.HttpGetMealCardListGateway;
import com.welvoza.reserve.card.get_card_list.interactor.GetMealCardListOutputPort;
import com.welvoza.reserve.card.get_card_list.interactor.GetMealCardListUseCase;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.HttpGetCanCashoutAmountGateway;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto.CanCashoutAmountDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.interactor.GetCanCashoutAmountOutputPort;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.interactor.GetCanCashoutAmountUseCase;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.HttpGetCashoutRecordGateway;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto.CashoutRecordDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.interactor.GetCashoutRecordOutputPort;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.interactor.GetCashoutRecordUseCase;
import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.gateway.HttpRefundFromUserGateway;
import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.interactor.RefundFromUserOutputPort;
import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.interactor.RefundFromUserUseCase;
import com.welvoza.reserve.order_pager.entity.OrderPayEntity;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.setting_pager.gateway.HttpGetRechargeInfoGateway;
import com.welvoza.reserve.setting_pager.gateway.HttpRechargeOrderCreateRecordGateway;
import com.welvoza.reserve.setting_pager.gateway.HttpRechargeOrderPayGateway;
import com.welvoza.reserve.setting_pager.gateway.RechargeOrderCreateOutputPort;
import com.welvoza.reserve.setting_pager.gateway.RechargeOrderCreateUseCase;
import com.welvoza.reserve.setting_pager.gateway.RechargeOrderPayOutputPort;
import com.welvoza.reserve.setting_pager.gateway.RechargeOrderPayUseCase;
import com.welvoza.reserve.setting_pager.modifyPassword.gateway.HTTPModifyPwdGateway;
import com.welvoza.reserve.setting_pager.modifyPassword.interactor.ModifyPwdOutputPort;
import com.welvoza.reserve.setting_pager.modifyPassword.interactor.ModifyPwdUseCase;
import com.welvoza.reserve.wxpay.dto.WXPayDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.CanteenServer;

/**
 * The password, cash withdrawal and meal card jobs of the "mine" screens, through their use cases
 * and Http gateways against the canteen server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAndAccountTest {
    private CanteenServer server;
    /**
     * With a single thread, tasks run in the order they were submitted; every empty-task wait in
     * this class relies on that.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void signIn() throws Exception {
        server = CanteenServer.start();
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePasswordChangedWithTheOldOneLetsTheNewOneLogIn() throws Exception {
        String[] result = new String[1];
        HTTPModifyPwdGateway gateway = new HTTPModifyPwdGateway();

        // Runnable::run fills the callback executor slot, so each callback runs at once on the
        // worker thread, before the empty task queued after it.
        new ModifyPwdUseCase(gateway, worker, Runnable::run, new ModifyPwdOutputPort() {
            @Override public void startModifyPwd() { }
            // On failure the message is read from the gateway that made the request, since the
            // port method gets none.
            @Override public void modifyPwdFailed() { result[0] = gateway.getErrorMessage(); }
            @Override public void modifyPwdSuccess() { result[0] = "ok"; }
        }).toModifyPwd("Canteen#2024", "Canteen#2025", AppContext.tokenManager.getToken(), "0");
        // get returns once the empty task has run, which is after the use case's queued work and
        // its callback.
        worker.submit(() -> { }).get();

        assertEquals("ok", result[0]);
        // The new password must now log in and the old one must not.
        assertNotNull(StandInUser.login("zhangsan", "Canteen#2025"));
        assertNull(StandInUser.login("zhangsan", "Canteen#2024"));
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        String[] result = new String[1];
        HTTPModifyPwdGateway gateway = new HTTPModifyPwdGateway();

        new ModifyPwdUseCase(gateway, worker, Runnable::run, new ModifyPwdOutputPort() {
            @Override public void startModifyPwd() { }
            @Override public void modifyPwdFailed() { result[0] = gateway.getErrorMessage(); }
            @Override public void modifyPwdSuccess() { result[0] = "ok"; }
        }).toModifyPwd("wrong", "Canteen#2025", AppContext.tokenManager.getToken(), "0");
        worker.submit(() -> { }).get();

        assertEquals("原密码错误", result[0]);
        // A refused change leaves the old password working.
        assertNotNull(StandInUser.login("zhangsan", "Canteen#2024"));
    }

    @Test
    public void anAppliedWithdrawalShowsInTheRecordsAndLeavesTheBalance() throws Exception {
        CanCashoutAmountDto[] amount = new CanCashoutAmountDto[1];
        new GetCanCashoutAmountUseCase(worker, Runnable::run, new HttpGetCanCashoutAmountGateway(), new GetCanCashoutAmountOutputPort() {
            @Override public void getCanCashoutAmountStart() { }
            @Override public void getCanCashoutAmountSucceed(CanCashoutAmountDto dto) { amount[0] = dto; }
            @Override public void getCanCashoutAmountFailed(String errorMessage) { }
        }).getData(AppContext.userInfo.getUserId());
        // Waits for the amount request so amount[0] is set before it is read.
        worker.submit(() -> { }).get();
        // The first channel in canCashoutList holds 20000, the whole balance.
        CanCashoutAmountDto channel = amount[0].canCashoutList.get(0);
        assertEquals(20000, channel.canCashoutAmount);
        String[] applied = new String[1];

        new RefundFromUserUseCase(worker, Runnable::run, new HttpRefundFromUserGateway(), new RefundFromUserOutputPort() {
            @Override public void refundStart() { }
            @Override public void refundSucceed() { applied[0] = "ok"; }
            @Override public void refundFailed(String errMsg) { applied[0] = errMsg; }
        }).refund(5000, channel.typeIndex);
        worker.submit(() -> { }).get();
        List<CashoutRecordDto> records = new ArrayList<>();
        new GetCashoutRecordUseCase(worker, Runnable::run, new HttpGetCashoutRecordGateway(), new GetCashoutRecordOutputPort() {
            @Override public void getCashoutRecordStart() { }
            @Override public void showRecordList(List<CashoutRecordDto> list) { records.addAll(list); }
            @Override public void appendRecordList(List<CashoutRecordDto> list) { records.addAll(list); }
            @Override public void getCashoutRecordFailed(String errMsg) { }
        }).getRecord(channel.typeIndex);
        worker.submit(() -> { }).get();

        assertEquals("ok", applied[0]);
        assertEquals(1, records.size());
        assertEquals(5000, records.get(0).cashoutAmount);
        // The one record holds the 5000 with status 1, the code CashoutStatusFormatter labels 提现中.
        assertEquals(1, records.get(0).cashoutStatus);
        // The balance already reads 20000 − 5000 = 15000 while the record is still at status 1.
        assertEquals(15000, StandInUser.freshInfo().cashBalance);
    }

    @Test
    public void aMealCardReportedLostIsReactivated() throws Exception {
        List<MealCard> cards = cards();
        // Status moves 1 → 2 → 1, each change checked by reloading the list; the card id from the
        // first load is reused throughout.
        assertEquals(1, cards.get(0).cardStatus);

        // null means the succeed callback ran.
        assertNull(changeCard(cards.get(0).cardId, 2));
        assertEquals(2, cards().get(0).cardStatus);
        assertNull(changeCard(cards.get(0).cardId, 1));
        assertEquals(1, cards().get(0).cardStatus);
    }

    @Test
    public void aRechargeOf50YuanThroughWechatStaysUnpaidWithWhatWechatNeeds() throws Exception {
        RechargeListBean.RechargeBean[] recharge = new RechargeListBean.RechargeBean[1];
        OrderPayEntity[] payInfo = new OrderPayEntity[1];
        // This use case takes no executor, so the test polls until the success callback sets
        // recharge[0]; the failed callback throws an AssertionError.
        new RechargeOrderCreateUseCase(new HttpRechargeOrderCreateRecordGateway(), new RechargeOrderCreateOutputPort() {
            @Override public void startRequest() { }
            @Override public void createRechargeOrderSuccess(RechargeListBean.RechargeBean bean) { recharge[0] = bean; }
            @Override public void createRechargeOrderFailed(String message) { throw new AssertionError(message); }
        }).toRechargeOrderCreate("5000");
        StandInUser.waitFor(() -> recharge[0] != null);

        new RechargeOrderPayUseCase(new HttpRechargeOrderPayGateway(), new RechargeOrderPayOutputPort() {
            @Override public void startRequest() { }
            @Override public void getRechargePayInfoSuccess(OrderPayEntity entity) { payInfo[0] = entity; }
            @Override public void getRechargePayInfoFailed(String message) { throw new AssertionError(message); }
        }).toGetRechargePayInfo(recharge[0].getRechargeId(), 2);
        StandInUser.waitFor(() -> payInfo[0] != null);

        assertEquals(5000, recharge[0].getTotalAmount());
        assertEquals(0, payInfo[0].payStatus);
        assertNotNull(new Gson().fromJson(payInfo[0].payInfo, WXPayDto.class).prepayId);
        // Looking up the recharge with the user's supplierId does not report success, and the
        // balance is still 20000.
        assertFalse(new HttpGetRechargeInfoGateway().getInfo(recharge[0].getRechargeId(), AppContext.userInfo.getSupplierId()).isSuccess());
        assertEquals(20000, StandInUser.freshInfo().cashBalance);
    }

    /** The user's meal cards, as MealCardListPiece loads them. */
    private List<MealCard> cards() throws Exception {
        // The succeed callback fills this list before the empty task queued after it runs, so the
        // list is complete when returned.
        List<MealCard> cards = new ArrayList<>();
        new GetMealCardListUseCase(new HttpGetMealCardListGateway(), worker, Runnable::run, new GetMealCardListOutputPort() {
            @Override public void startRequesting() { }
            @Override public void succeed(List<MealCard> mealCardList) { cards.addAll(mealCardList); }
            @Override public void failed(String errorMessage) { throw new AssertionError(errorMessage); }
        }).getMealCardList();
        worker.submit(() -> { }).get();
        return cards;
    }

    /** Changes the card's status as MealCardListPiece does; the server's refusal, or null. */
    private String changeCard(String cardId, int status) throws Exception {
        // The start value marks that no callback ran; succeed replaces it with null and failed
        // with the server's message.
        String[] result = {"no answer"};
        new ChangeCardStatusUseCase(new HttpChangeCardStatusGateway(), worker, Runnable::run, new ChangeCardStatusOutputPort() {
            @Override public void startRequesting() { }
            @Override public void succeed(ChangeCardStatusResponse response) { result[0] = null; }
            @Override public void failed(String errorMessage) { result[0] = errorMessage; }
        }).change(cardId, status);
        worker.submit(() -> { }).get();
        return result[0];
    }
}
