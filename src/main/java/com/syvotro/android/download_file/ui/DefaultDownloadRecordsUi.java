/*
 * Shows and hides the download records list by adding one DownloadRecordsPiece to a Box and later
 * removing that same instance, so showUi and removeUi act on one piece per object.
 */
package com.syvotro.android.download_file.ui;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.singleton.Boxes;

public class DefaultDownloadRecordsUi implements DownloadRecordsUi {
    private final Box box;
    private final DownloadRecordsPiece piece;

    public DefaultDownloadRecordsUi() {
        // With no argument it uses the box at index 0 from the Boxes singleton.
        this(Boxes.getInstance().getBox(0));
    }

    public DefaultDownloadRecordsUi(Box box) {
        this.box = box;
        this.piece = new DownloadRecordsPiece();
    }
    @Override
    public void showUi() {
        box.add(piece);
    }

    @Override
    public void removeUi() {
        box.remove(piece);
    }
}
