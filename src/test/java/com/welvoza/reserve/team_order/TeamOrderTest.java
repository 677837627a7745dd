/*
 * Runs a team order through the use cases and Http gateways against a local CanteenServer. The
 * test loads the group tree, selects two members, submits one lunch for them, waits on payment
 * with the returned auth code, queries the result by the team order id, reads the records, and
 * cancels twice. Every output port appends to the answers list, and next() hands the answers out
 * in order by advancing the taken cursor. A "failed" answer turns into an AssertionError, except
 * at the last step, where a failure is the expected result and is read by index without going
 * through next().
 */
package com.welvoza.reserve.team_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.team_order.cancel_order.gateway.HttpCancelTeamOrderGateway;
import com.welvoza.reserve.team_order.cancel_order.interactor.CancelTeamOrderOutputPort;
import com.welvoza.reserve.team_order.cancel_order.interactor.CancelTeamOrderUseCase;
import com.welvoza.reserve.team_order.get_group.gateway.HttpGetGroupListGateway;
import com.welvoza.reserve.team_order.get_group.gateway.HttpGetGroupUserGateway;
import com.welvoza.reserve.team_order.get_group.interactor.GetGroupListOutputPort;
import com.welvoza.reserve.team_order.get_group.interactor.GetGroupListUseCase;
import com.welvoza.reserve.team_order.order_record.gateway.HttpGetTeamOrderRecordGateway;
import com.welvoza.reserve.team_order.order_record.gateway.dto.TeamOrderRecord;
import com.welvoza.reserve.team_order.order_record.gateway.dto.TeamOrderRecordInfo;
import com.welvoza.reserve.team_order.order_record.interactor.GetTeamOrderRecordOutputPort;
import com.welvoza.reserve.team_order.order_record.interactor.GetTeamOrderRecordUseCase;
import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.HttpQueryResultGateway;
import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto.SubmitTeamOrderDto;
import com.welvoza.reserve.team_order.submit_team_order.query_result.interactor.QueryResultOutputPort;
import com.welvoza.reserve.team_order.submit_team_order.query_result.interactor.QueryResultUseCase;
import com.welvoza.reserve.team_order.submit_team_order.submit_team.gateway.HttpSubmitTeamOrderGateway;
import com.welvoza.reserve.team_order.submit_team_order.submit_team.interactor.SubmitTeamOrderOutputPort;
import com.welvoza.reserve.team_order.submit_team_order.submit_team.interactor.SubmitTeamOrderUseCase;
import com.welvoza.reserve.team_order.submit_team_order.wait.gateway.HttpWaitPayGateway;
import com.welvoza.reserve.team_order.submit_team_order.wait.interactor.WaitPayOutputPort;
import com.welvoza.reserve.team_order.submit_team_order.wait.interactor.WaitPayResult;
import com.welvoza.reserve.team_order.submit_team_order.wait.interactor.WaitPayUseCase;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.EmployeeModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OrganizationModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.CanteenServer;

/**
 * A team order (团体订餐) through team_order's use cases and Http gateways against the canteen server
 * stand-in: members picked by group get a meal each, paid from their own accounts; the order then
 * shows in the records and can be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamOrderTest {
    private CanteenServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<Object> answers = new ArrayList<>();
    /**
     * The index of the next answer not yet read. next() advances it, and the final check reads
     * answers.get(taken) directly.
     */
    private int taken;

    @Before
    public void signIn() throws Exception {
        server = CanteenServer.start();
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
    }

    @After
    public void stopServer() {
        worker.shutdownNow();
        server.stop();
    }

    @Test
    public void aTeamOrderForTwoMembersIsInTheRecordsAndCanBeCancelled() throws Exception {
        // Takes separate gateways for the group list and the group users, and answers with one
        // root StructureModel.
        new GetGroupListUseCase(new HttpGetGroupListGateway(), new HttpGetGroupUserGateway(), worker, Runnable::run,
                new GetGroupListOutputPort() {
                    @Override public void startRequesting() { }
                    @Override public void succeed(StructureModel rootModel) { answers.add(rootModel); }
                    @Override public void failed(String errorMessage) { answers.add("failed " + errorMessage); }
                }).getGroupList();
        // The root is cast to OrganizationModel so that its member counts and selection can be
        // used.
        OrganizationModel groups = (OrganizationModel) next();
        // Three members in all across the groups, before any is selected.
        assertEquals(3, groups.getTotalUserNumber());
        pick(groups, "李四");
        pick(groups, "赵六");
        // Each of the two names matched exactly one member, so two are selected.
        assertEquals(2, groups.getSelectEmployees().size());

        // Submits the selected members of the whole tree with a single lunch; each selected member
        // gets one.
        new SubmitTeamOrderUseCase(new HttpSubmitTeamOrderGateway(), worker, Runnable::run, new SubmitTeamOrderOutputPort() {
            @Override public void startRequesting() { }
            @Override public void submitTeamOrderSuccess(String authCode) { answers.add(authCode); }
            @Override public void submitTeamOrderFailed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).submitTeamOrder(groups, Collections.singletonList(lunch()));
        String authCode = (String) next();

        // A request to wait again also lands in answers, as a "wait …" string. The next answer is
        // cast to WaitPayResult, so the test passes only when payment succeeds on the first
        // answer.
        new WaitPayUseCase(new HttpWaitPayGateway(), worker, Runnable::run, new WaitPayOutputPort() {
            @Override public void waitStart() { }
            @Override public void waitEndUpWithAnotherWait(String message, String code) { answers.add("wait " + message); }
            @Override public void waitFinished() { }
            @Override public void waitSucceed(WaitPayResult response) { answers.add(response); }
            @Override public void waitFailed(String message) { answers.add("failed " + message); }
        }).waitPay(authCode);
        // The WaitPayResult's authCode is used as the team order id for the query, the records and
        // the cancels.
        String teamOrderId = ((WaitPayResult) next()).authCode;

        new QueryResultUseCase(new HttpQueryResultGateway(), worker, Runnable::run, new QueryResultOutputPort() {
            @Override public void startRequesting() { }
            @Override public void queryResultSuccess(SubmitTeamOrderDto result) { answers.add(result); }
            @Override public void queryResultFailed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).queryResult(teamOrderId);
        SubmitTeamOrderDto result = (SubmitTeamOrderDto) next();
        assertEquals(2, result.successOrders);
        assertEquals(0, result.failedOrders);
        // 4000 is two members times lunch()'s dinnerMoney of 2000.
        assertEquals(4000, result.totalAmount);

        // records() asserts that there is exactly one record, so get(0) is this order.
        TeamOrderRecord record = records().get(0);
        assertEquals(teamOrderId, record.groupReserveOrderId);
        assertEquals("团餐中心 2人 4000 成功2", record.shopName + " " + record.totalCount + "人 " + record.totalAmount + " 成功" + record.sucCount);
        List<String> perGroup = new ArrayList<>();
        // The two selected members come from two different groups, so each group shows a count of
        // 1.
        for (TeamOrderRecordInfo info : record.groupCountList) {
            perGroup.add(info.ownName + "x" + info.count);
        }
        assertEquals(List.of("早班x1", "晚班x1"), perGroup);

        cancel(teamOrderId);
        // cancel() does not wait; next() picks up its answer and would throw on a "failed" answer.
        assertEquals("cancelled", next());
        // After the cancel, the re-read record has orderStatus 3.
        assertEquals(3, records().get(0).orderStatus);
        // A cancelled team order cannot be cancelled again.
        cancel(teamOrderId);
        // The answer is read at taken without next(), which would throw on the "failed" answer
        // this step expects; the message is passed as the assertion text.
        StandInUser.waitFor(() -> answers.size() > taken);
        assertTrue(String.valueOf(answers.get(taken)), String.valueOf(answers.get(taken)).startsWith("failed"));
    }

    /**
     * Only starts the cancel. The caller decides whether a success or a failure is expected and
     * reads the answer itself.
     */
    private void cancel(String teamOrderId) {
        new CancelTeamOrderUseCase(new HttpCancelTeamOrderGateway(), worker, Runnable::run, new CancelTeamOrderOutputPort() {
            @Override public void startRequesting() { }
            @Override public void succeed(String message) { answers.add("cancelled"); }
            @Override public void failed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).cancel(teamOrderId);
    }

    /**
     * Asks for the first page of records for the given code and name, and requires exactly one
     * record back, since each test begins with a fresh server.
     */
    private List<TeamOrderRecord> records() throws Exception {
        new GetTeamOrderRecordUseCase(new HttpGetTeamOrderRecordGateway(), worker, Runnable::run, new GetTeamOrderRecordOutputPort() {
            @Override public void startRequesting() { }
            @Override public void succeed(List<TeamOrderRecord> data, int currentPage) { answers.add(data); }
            @Override public void failed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).getTeamOrderList("700001", "张三");
        @SuppressWarnings("unchecked")
        List<TeamOrderRecord> records = (List<TeamOrderRecord>) next();
        assertEquals(1, records.size());
        return records;
    }

    /** The next answer, once it came; an answer of failure fails the test. */
    private Object next() throws Exception {
        // Copied into a local variable, because the lambda needs a value that does not change
        // while taken is advanced.
        int seen = taken;
        StandInUser.waitFor(() -> answers.size() > seen);
        // Advanced before the checks, so a failed answer still uses up its slot.
        taken++;
        Object answer = answers.get(seen);
        assertNotNull(answer);
        // Turns the "failed …" answers that the ports store into a test failure that carries the
        // server's message.
        if (answer instanceof String && ((String) answer).startsWith("failed")) {
            throw new AssertionError(answer);
        }
        return answer;
    }


    /**
     * Selects every employee whose name equals the given one, in the whole tree; a name with no
     * match selects nothing.
     */
    private static void pick(OrganizationModel root, String name) {
        for (EmployeeModel employee : root.getAllEmployees()) {
            if (employee.getStructureName().equals(name)) {
                employee.setSelected(true);
            }
        }
    }

    /**
     * Builds a one-dish order for shop 103's lunch two days ahead, for 2000 each.
     */
    private static CreateOrderData lunch() {
        CreateOrderData data = new CreateOrderData();
        data.orderType = "3";
        data.orderSource = "50";
        data.shopId = "103";
        data.shopName = "团餐中心";
        data.dinnerTypeId = "31";
        data.dinnerTypeName = "团餐午餐";
        // Two days of 86400000 ms ahead, formatted yyyy-MM-dd in the default time zone.
        data.dinnerDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        data.reserveRemark = "";
        data.dinnerTimeStart = "1130";
        data.dinnerTimeEnd = "1330";
        data.dinnerMoney = 2000;
        CreateOrderData.FoodInfo food = new CreateOrderData.FoodInfo();
        food.foodId = "5301";
        food.foodName = "团餐A套餐";
        food.foodNum = "1";
        food.specId = "5301";
        food.foodSpec = "份";
        food.foodClassId = "1";
        food.foodClassName = "套餐";
        food.foodType = "1";
        // One food on the order, so each member gets one set meal.
        data.listBean.add(food);
        return data;
    }
}
