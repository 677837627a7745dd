/*
 * Shows one stored HTTP log entry as plain text. When the view is created, the entry's request, a
 * newline and then its response are appended into the single TextView from the detail layout.
 */
package com.syvotro.android.http_logger.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.http_logger.HttpLogEntity;
import com.melvenex.canteen.http.R;

public class HttpLogDetailPiece extends GuiPiece {
    private final HttpLogEntity entity;
    private TextView content;

    public HttpLogDetailPiece(final HttpLogEntity entity) {
        this.entity = entity;
    }

    @Override
    public int layout() {
        return R.layout.http_log_item_detail;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        content = (TextView) findViewById(R.id.content);
        // append adds to any text the layout already gives the view, so request and response
        // follow whatever the view started with.
        content.append(entity.getRequest());
        content.append("\n");
        content.append(entity.getResponse());
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }
}
