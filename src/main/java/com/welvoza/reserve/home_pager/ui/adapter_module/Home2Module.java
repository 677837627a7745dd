/*
 * Plain data record for one home module tile. It holds the title and content text, an icon
 * resource, a title color int, a background resource and the click handler that Home2ModuleAdapter
 * puts on the tile's root.
 */
package com.welvoza.reserve.home_pager.ui.adapter_module;

import android.view.View;

public class Home2Module {

    public String title, content;
    public int icon;
    public int titleColor, backgroundResource;
    public View.OnClickListener clickListener;

    public Home2Module(String title, String content, int icon, int titleColor, int backgroundResource, View.OnClickListener clickListener) {
        this.title = title;
        this.content = content;
        this.icon = icon;

        this.titleColor = titleColor;
        this.backgroundResource = backgroundResource;
        this.clickListener = clickListener;
    }

}
