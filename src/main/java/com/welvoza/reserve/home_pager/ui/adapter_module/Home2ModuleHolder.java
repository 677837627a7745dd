/*
 * Looks up the four views of one module tile once per holder: the root layout, which takes the
 * background and click handler, the title and content text, and the icon. Home2ModuleAdapter
 * writes straight to these public fields.
 */
package com.welvoza.reserve.home_pager.ui.adapter_module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class Home2ModuleHolder extends RecyclerView.ViewHolder {
    public TextView title, content;
    public ImageView icon;
    public ConstraintLayout root;

    public Home2ModuleHolder(View view) {
        super(view);
        root = view.findViewById(R.id.item_home2_module_root);
        title = view.findViewById(R.id.item_home2_module_title);
        content = view.findViewById(R.id.item_home2_module_content);
        icon = view.findViewById(R.id.item_home2_module_icon);


    }
}
