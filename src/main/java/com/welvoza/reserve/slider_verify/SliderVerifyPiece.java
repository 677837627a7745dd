/*
 * A GuiPiece subclass whose layout() returns 0 and that adds nothing else.
 */
package com.welvoza.reserve.slider_verify;

import com.syvotro.android.block.gui.GuiPiece;

/**
 * 滑动验证Piece
 */
public class SliderVerifyPiece extends GuiPiece {

    @Override
    public int layout() {
        return 0;
    }

}
