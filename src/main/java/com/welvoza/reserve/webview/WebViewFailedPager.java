/*
 * Back-navigable error page showing the given title, a warning icon and a fixed message that the
 * page failed to load.
 */
package com.welvoza.reserve.webview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.view.base.BackBaseView;

/**
 * Shown in place of an embedded page that could not be opened, under the page's title.
 */
public class WebViewFailedPager extends BackBaseView {
    private final String title;

    public WebViewFailedPager(String title) {
        this.title = title;
    }

    @Override
    public int layout() {
        return R.layout.pager_webview_failed;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // The title passed in is shown so the user can still see which page failed.
        setTitleName(title);
        ((ImageView) view.findViewById(R.id.piece_webview_failed_icon)).setImageResource(R.mipmap.icon_warning);
        ((TextView) view.findViewById(R.id.piece_webview_failed_hint)).setText("页面加载失败，请稍后重试");
    }
}
