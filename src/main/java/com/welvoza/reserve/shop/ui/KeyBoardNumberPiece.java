/*
 * Number pad shown as a non-exclusive piece for entering a value from 0 to 99. Keys are told apart
 * by their label text: the delete label drops the last digit, the confirm label closes with
 * Result.OK, and any other key appends its label and clamps the number. Tapping outside the
 * content area closes the pad without a result. After an OK, the caller reads the public result
 * field.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class KeyBoardNumberPiece extends GuiPiece implements View.OnClickListener {

    private TextView content;
    /**
     * Starts empty even though the display shows initStr, so the first digit key begins a new
     * number rather than extending the shown one.
     */
    public String result = "";
    private String initStr;
    private TextView confirm;

    public KeyBoardNumberPiece(String current) {
        this.initStr = current;
    }

    @Override
    public int layout() {
        return R.layout.piece_key_board_number;
    }

    @Override
    public void onCreateView(ViewGroup outerView, Context context) {
        super.onCreateView(outerView, context);
        findViewById(R.id.only_number_line1_key1).setOnClickListener(this);
        findViewById(R.id.only_number_line1_key2).setOnClickListener(this);
        findViewById(R.id.only_number_line1_key3).setOnClickListener(this);
        findViewById(R.id.only_number_line2_key1).setOnClickListener(this);
        findViewById(R.id.only_number_line2_key2).setOnClickListener(this);
        findViewById(R.id.only_number_line2_key3).setOnClickListener(this);
        findViewById(R.id.only_number_line3_key1).setOnClickListener(this);
        findViewById(R.id.only_number_line3_key2).setOnClickListener(this);
        findViewById(R.id.only_number_line3_key3).setOnClickListener(this);
        findViewById(R.id.only_number_line4_key1).setOnClickListener(this);
        findViewById(R.id.only_number_line4_key2).setOnClickListener(this);
        findViewById(R.id.only_number_line4_key3).setOnClickListener(this);
        // A null listener still makes the content layout clickable, so taps inside it are consumed
        // instead of reaching the root, whose click closes the pad.
        findViewById(R.id.piece_key_board_number_content_layout).setOnClickListener(null);
        findViewById(R.id.piece_key_board_number_root).setOnClickListener(v -> remove());
        content = findViewById(R.id.piece_key_board_number_content);
        content.setText(initStr);
        confirm = findViewById(R.id.only_number_line4_key3);
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        switch (textView.getText().toString()) {
            case "删除":
                if (result != null && result.length() > 0) {
                    // Once result is empty, further deletes just keep the display blank.
                    result = result.substring(0, result.length() - 1);
                    content.setText(result);
                } else {
                    content.setText("");
                }
                confirm.setEnabled(true);
                break;
            case "确定":
                remove(Result.OK);
                break;
            default:
                result += textView.getText().toString();
                // Parsing also normalises the text: a failed parse leaves 0, leading zeros vanish
                // ("0" then "5" gives 5), and anything over 99 is clamped, e.g. "99" plus "9" is
                // 999, stored as "99".
                int temp = 0;
                try {
                    temp = Integer.parseInt(result);
                } catch (Exception ex) {

                }
                if (temp > 99) {
                    result = "99";
                } else {
                    result = String.valueOf(temp);
                }
                content.setText(result);
                confirm.setEnabled(true);
                break;
        }
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

}
