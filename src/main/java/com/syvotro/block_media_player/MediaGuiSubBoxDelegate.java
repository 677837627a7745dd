/*
 * Wraps one media piece for a URL in a sub-box delegate, optionally passing a recycler id to the
 * base.
 */
package com.syvotro.block_media_player;

import com.syvotro.android.block.GuiSubBoxDelegate;

public class MediaGuiSubBoxDelegate extends GuiSubBoxDelegate {

    public MediaGuiSubBoxDelegate(String url) {
        super();
        add(new MediaGuiPiece(url));
    }

    public MediaGuiSubBoxDelegate(String url, int recyclerId) {
        super(recyclerId);
        add(new MediaGuiPiece(url));
    }
}
