/*
 * Posts one comment on dish 5001 of shop 101 through the comment-order use case, then checks that
 * the dish's counts and its high-praise list show it. The test runs against a local CanteenServer,
 * which is started and signed into before each test and stopped after it. Each use case gets the
 * single worker executor and Runnable::run, and its output port appends either the result or a
 * "failed …" string to the shared answers list. The caller notes the list size first, waits until
 * the list grows, and reads the entry at that index, so each call is read in the order it was
 * made.
 */
package com.welvoza.reserve.shop;

import static org.junit.Assert.assertEquals;

import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.order_comment.adapter_dish_comment.CommentDishViewModel;
import com.welvoza.reserve.order_comment.comment.gateway.HttpCommentOrderGateway;
import com.welvoza.reserve.order_comment.comment.interactor.CommentOrderOutputPort;
import com.welvoza.reserve.order_comment.comment.interactor.CommentOrderUseCase;
import com.welvoza.reserve.shop.dish_comment.gateway.HttpDishCommentListGateway;
import com.welvoza.reserve.shop.dish_comment.gateway.dto.DishCommentDto;
import com.welvoza.reserve.shop.dish_comment.interactor.DishCommentListOutputPort;
import com.welvoza.reserve.shop.dish_comment.interactor.DishCommentListUseCase;
import com.welvoza.reserve.shop.dish_comment_count.gateway.HttpGetDishCommentCountGateway;
import com.welvoza.reserve.shop.dish_comment_count.interactor.GetDishCommentCountOutputPort;
import com.welvoza.reserve.shop.dish_comment_count.interactor.GetDishCommentCountUseCase;
import com.welvoza.reserve.shop_comment.ShopCommentType;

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

/** A dish comment posted as CommentDishPiece does, then read back as DishCommentPiece does. */
@RunWith(RobolectricTestRunner.class)
public class DishCommentTest {
    private CanteenServer server;
    /**
     * One thread, so the requests of one test run one after another and never overlap.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Every output port in this class appends here and nothing is removed, so an answer is found
     * again by the index the list had before its call.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        // The server must be running before the sign-in, because the sign-in goes through it.
        server = CanteenServer.start();
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
    }

    @After
    public void stopServer() {
        // The worker is stopped before the server, so no queued request is still running once the
        // server is gone.
        worker.shutdownNow();
        server.stop();
    }

    @Test
    public void aDishCommentIsReadBackWithTheCountsChanged() throws Exception {
        // Counts come back as "all good bad"; before any comment, all three are zero.
        assertEquals("0 0 0", counts());

        // The dish id 5001 must match the one that counts() and the list query ask for, or the new
        // comment would not show in them.
        CommentDishViewModel dish = new CommentDishViewModel(1, "5001", "红烧肉");
        // With praiseType "1", the comment is counted as good: the counts go from "0 0 0" to "1 1
        // 0" below.
        dish.praiseType = "1";
        dish.commentContent = "肥而不腻";
        int before = answers.size();
        new CommentOrderUseCase(new HttpCommentOrderGateway(), worker, Runnable::run, new CommentOrderOutputPort() {
            @Override public void succeed() { answers.add("ok"); }
            @Override public void startRequesting() { }
            @Override public void failed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).comment("101", "第一食堂", false, dish);
        // Waits on the index noted above, not on a fixed delay, so the assertion reads this call's
        // answer whichever port method produced it.
        StandInUser.waitFor(() -> answers.size() > before);
        assertEquals("ok", answers.get(before));

        // The one new comment raises the all count and the good count by one, and the bad count
        // stays at zero.
        assertEquals("1 1 0", counts());
        int listed = answers.size();
        // Filtered by ShopCommentType.HighPraise, so the list holds only the good comment just
        // posted.
        new DishCommentListUseCase(new HttpDishCommentListGateway(), worker, Runnable::run, new DishCommentListOutputPort() {
            @Override public void startRequesting() { }
            @Override public void succeed(List<DishCommentDto> list, int currentPage) { answers.add(list); }
            @Override public void failed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).getShopCommentList("101", "5001", ShopCommentType.HighPraise);
        StandInUser.waitFor(() -> answers.size() > listed);
        // The answers list holds Object, so the list answer needs an unchecked cast.
        @SuppressWarnings("unchecked")
        List<DishCommentDto> comments = (List<DishCommentDto>) answers.get(listed);
        assertEquals(1, comments.size());
        // The user name is the display name of the account that signed in, so this also checks
        // that the comment was posted as that account.
        assertEquals("肥而不腻 1 张三", comments.get(0).commentContent + " " + comments.get(0).praiseType + " "
                + comments.get(0).commentUserName);
    }

    /** The dish's comment counts: all, good, bad. */
    private String counts() throws Exception {
        // A failure is also stored as a String, so the caller sees "failed …" with the server's
        // message in the assertEquals output and does not get a ClassCastException.
        int before = answers.size();
        new GetDishCommentCountUseCase(new HttpGetDishCommentCountGateway(), worker, Runnable::run, new GetDishCommentCountOutputPort() {
            @Override public void startRequesting() { }
            @Override public void succeed(int allCount, int goodCount, int badCount) { answers.add(allCount + " " + goodCount + " " + badCount); }
            @Override public void failed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).getCommentCount("101", "5001");
        StandInUser.waitFor(() -> answers.size() > before);
        return (String) answers.get(before);
    }
}
