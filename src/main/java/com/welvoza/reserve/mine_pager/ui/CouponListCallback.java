/*
 * Receives the result of the coupon list screen opened from the account page, and only writes a
 * debug log line without reading the result or the piece.
 */
package com.welvoza.reserve.mine_pager.ui;

import android.util.Log;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;

class CouponListCallback implements ResultCallback<GuiPiece> {

    CouponListCallback() {
    }

    @Override
    public void onResult(Result result, GuiPiece piece) {
        Log.d("TAG", "onResult: ");
    }
}
