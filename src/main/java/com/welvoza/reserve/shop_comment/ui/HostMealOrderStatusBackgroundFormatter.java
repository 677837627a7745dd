/*
 * Maps a ShopCommentType to a drawable resource id; it keeps no state.
 */
package com.welvoza.reserve.shop_comment.ui;

import com.welvoza.reserve.R;
import com.welvoza.reserve.shop_comment.ShopCommentType;

public class HostMealOrderStatusBackgroundFormatter {
    public HostMealOrderStatusBackgroundFormatter() {
    }

    public int format(ShopCommentType status) {
        // Unlisted values fall through default to All's reserved background; a null status throws
        // NullPointerException.
        switch (status) {
            default:
            case All:
                return R.drawable.item_rooms_order_background_status_reserved;
            // Returns the cancelled drawable for HighPraise.
            case HighPraise:
                return R.drawable.item_rooms_order_background_status_cancelled;
            case BadReview:
                return R.drawable.item_rooms_order_background_status_finished;
        }
    }
}
