/*
 * Result screen for an order comment: it sets the navigation title, hides the right-hand button,
 * and offers a link to the comment detail. Tapping the link adds a CommentDetailPiece for the same
 * order id and icon URL, then removes this piece so the result screen is not left beneath the
 * detail. Back on the navigation bar simply removes this piece.
 */
package com.welvoza.reserve.order_comment.comment_result;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_comment.comment_detail.CommentDetailPiece;
import com.welvoza.reserve.utils.Utils;
import com.syvotro.android.block.gui.GuiPiece;

public class CommentResultPiece extends GuiPiece {
    private TextView title;
    private String orderId;
    private String iconUrl;

    public CommentResultPiece(String orderId, String iconUrl) {
        this.orderId = orderId;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        title = (TextView) view.findViewById(R.id.tv_navigation_title);
        title.setText("评价结果");

        findViewById(R.id.tv_navigation_back).setOnClickListener(v -> this.remove());
        findViewById(R.id.tv_navigation_right).setVisibility(View.GONE);

        final TextView commentDetail = (TextView) findViewById(R.id.piece_comment_result_hint_detail);
        commentDetail.setOnClickListener(v -> commentDetail());

        // With no order id there is nothing to look up, so the detail link is hidden and
        // commentDetail can't be reached.
        if (TextUtils.isEmpty(orderId)) {
            commentDetail.setVisibility(View.GONE);
        }
    }

    //详情页面
    private void commentDetail() {
        // Added before remove() so the detail screen is in place when this one goes away.
        AppContext.box.add(new CommentDetailPiece(orderId, iconUrl));
        remove();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    /**
     * Returns true in every case; leaving this screen is done through the navigation back button,
     * which calls remove().
     */
    @Override
    public boolean back() {
        return true;
    }

    @Override
    public int layout() {
        return R.layout.piece_comment_result;
    }
}
