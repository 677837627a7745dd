/*
 * A blurred dialog piece showing a title and one text field. It inflates input_piece, fills the
 * field from its constructor arguments, and closes either through cancel, with no result, or
 * through confirm, which removes it with Result.OK and the trimmed text as data.
 */
package com.melvenex.canteen.proxy_setting.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.BackgroundType;
import com.syvotro.android.block.gui.GuiBox;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.http.R;

public class InPutPiece extends GuiPiece {

    private EditText editText;
    private TextView tvTitle;
    private String title;
    /**
     * Zero, the default when the one-argument constructor is used, means the layout's own input
     * type is kept.
     */
    private int inputType;
    private String value;

    public InPutPiece(String title) {
        this.title = title;
    }

    public InPutPiece(String title, int inputType) {
        this.title = title;
        this.inputType = inputType;
    }

    public InPutPiece(String title, String value, int inputType) {
        this.title = title;
        this.value = value;
        this.inputType = inputType;
    }

    @Override
    public BackgroundType getBackgroundType(GuiBox guiBox) {
        return BackgroundType.Blur;
    }

    @Override
    public int layout() {
        return R.layout.input_piece;
    }


    @Override
    public void onCreateView(ViewGroup container, Context context) {
        // The view must be inflated by the superclass before findViewById can find the field,
        // title and buttons.
        super.onCreateView(container, context);

        initView();
        initEvent();
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.input_edit);
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        // A null or empty value leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
        tvTitle = (TextView) findViewById(R.id.title);
        // Concatenating with an empty string shows "null" instead of failing when the title is
        // null.
        tvTitle.setText("" + title);
    }

    private void initEvent() {
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without result data, so any typed text is discarded.
                remove();
            }
        });
        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before it is returned, so " 8080 " becomes "8080". An empty field still
                // confirms, with an empty string.
                String editString = editText.getText().toString().trim();
                remove(Result.OK, editString);
            }
        });
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
