/*
 * Holds the views of one dish row in the rating list: the name label, the thumbs radio group and
 * the comment box. They are looked up once when the row is created, and the adapter rebinds them
 * each time the row is recycled.
 */
package com.welvoza.reserve.order_comment.adapter_dish_comment;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class CommentDishHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public RadioGroup thumbsRadioGroup;
    public EditText dishEdittext;
    /** The comment text's watcher of the current bind, removed before the next bind adds its own. */
    public TextWatcher dishWatcher;

    public CommentDishHolder(View itemView) {
        super(itemView);
        // These ids must exist in the inflated row layout, or findViewById leaves the fields null.
        name = (TextView) itemView.findViewById(R.id.item_comment_dish_list_dish_name);
        thumbsRadioGroup = (RadioGroup) itemView.findViewById(R.id.item_comment_dish_radio_group);
        dishEdittext = (EditText) itemView.findViewById(R.id.item_comment_dish_edit_comment);
    }
}
