/*
 * Comments on order 7301 through CommentOrderUseCase, reads the comment back through
 * CommentDetailUseCase, then checks that a second comment on the same order is refused. Both use
 * cases work on the single-thread worker with Runnable::run for callbacks, so an empty task
 * submitted after each and waited on with get marks the end of its request. Results come out
 * through array slots the anonymous ports write to.
 */
package com.welvoza.reserve.order_comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.order_comment.comment.gateway.HttpCommentOrderGateway;
import com.welvoza.reserve.order_comment.comment.interactor.CommentOrderOutputPort;
import com.welvoza.reserve.order_comment.comment.interactor.CommentOrderUseCase;
import com.welvoza.reserve.order_comment.comment_detail.gateway.HttpCommentDetailGateway;
import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDto;
import com.welvoza.reserve.order_comment.comment_detail.interactor.CommentDetailOutputPort;
import com.welvoza.reserve.order_comment.comment_detail.interactor.CommentDetailUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.CanteenServer;

/** A taken order is commented on once and the comment read back, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest {
    private static final String TAKEN_ORDER = "7301";
    private CanteenServer server;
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
    public void aTakenOrderIsCommentedOnceAndTheCommentRead() throws Exception {
        // The first comment gets null, meaning succeed ran.
        assertNull(comment());
        CommentDto[] read = new CommentDto[1];
        new CommentDetailUseCase(new HttpCommentDetailGateway(), worker, Runnable::run, new CommentDetailOutputPort() {
            @Override public void startRequesting() { }
            @Override public void getDetailSucceed(CommentDto commentDto) { read[0] = commentDto; }
            @Override public void failed(String errorMessage) { throw new AssertionError(errorMessage); }
        }).getDetail(TAKEN_ORDER);
        // Waits for the detail request so read[0] holds whatever the callback stored.
        worker.submit(() -> { }).get();

        assertNotNull(read[0]);
        // The score and text come back as comment() sent them: 400 and 红烧肉很香.
        assertEquals(400, read[0].totalScore);
        assertEquals("红烧肉很香", read[0].commentContent);
        // A second comment on the same order is refused, and the server's message 订单已评价 is
        // returned.
        assertEquals("订单已评价", comment());
    }

    /** Comments on the taken order as CommentOrderPiece does; the server's refusal, or null. */
    private String comment() throws Exception {
        // The start value marks that neither callback ran; succeed sets null and failed sets the
        // server's message.
        String[] result = {"no answer"};
        new CommentOrderUseCase(new HttpCommentOrderGateway(), worker, Runnable::run, new CommentOrderOutputPort() {
            @Override public void succeed() { result[0] = null; }
            @Override public void startRequesting() { }
            @Override public void failed(String errorMessage) { result[0] = errorMessage; }
        }).comment(TAKEN_ORDER, 400, 400, 500, 400, 500, "红烧肉很香", "1", "第一食堂", "红烧肉x1", new ArrayList<>());
        // get returns after the comment request and its callback, so result[0] is final here.
        worker.submit(() -> { }).get();
        return result[0];
    }
}
