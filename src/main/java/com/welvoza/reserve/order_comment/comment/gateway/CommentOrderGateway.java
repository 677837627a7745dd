/*
 * Submits order comments and returns the outcome synchronously. One call sends five scores, the
 * text, shop and order details and a list of dish comments; the other sends a single dish comment
 * with a hide flag. CommentOrderUseCase runs these calls on a task executor.
 */
package com.welvoza.reserve.order_comment.comment.gateway;

import com.welvoza.reserve.order_comment.adapter_dish_comment.CommentDishViewModel;
import com.welvoza.reserve.order_comment.comment.interactor.CommentOrderResponse;

import java.util.List;

public interface CommentOrderGateway {
        CommentOrderResponse comment(
                String orderId,
                int totalScore,
                int flavorScore,
                int serviceScore,
                int environmentScore,
                int foodHygieneScore,
                String commentContent,
                String shopId,
                String shopName,
                String orderDetailDesc,
                List<CommentDishViewModel> dishList
        );

    CommentOrderResponse comment(
            String shopId,
            String orderId,
            boolean hideEnable,
            CommentDishViewModel dishComment
    );
}
