/*
 * Lets the user write an order remark of at most 50 trimmed characters, with preset tags that
 * append text to the editor, and returns the text through RemarkCallback. initView builds the tag
 * grid, wires the editor's watcher and only then pre-fills currentText, so the counter and the
 * confirm button already reflect the starting text. Each edit recomputes the trimmed length and
 * enables the title's confirm text only for 1 to 50 characters. Confirming rechecks the limit,
 * hands the untrimmed text to the callback, hides the keyboard and removes the page from
 * AppContext.box.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.entity.RemarkItemEntity;
import com.welvoza.reserve.order_pager.ui.adapter.NotesDetailsAdapter;
import com.welvoza.reserve.shop.ui.adapter.GridLayoutDecoration;
import com.welvoza.reserve.shop.ui.adapter.ShopHomeFoodsMenuAdapter;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;

/**
 * 添加备注
 */
public class AddRemarkPager extends BackBaseView implements View.OnClickListener {
    /**
     * Receives the final remark text when the user confirms.
     */
    private RemarkCallback callback;
    /**
     * Existing remark placed into the editor at the end of initView.
     */
    private String currentText;

    public AddRemarkPager(RemarkCallback callback, String currentText) {
        this.callback = callback;
        this.currentText = currentText;
    }

    @Override
    public void onCreateView(ViewGroup group, Context context) {
        super.onCreateView(group, context);
        // view is the root the base class inflated from layout().
        initView(view);
    }

    private void initView(View view) {
        showTitleRightTxt(true);
        setTitleName("备注");
        showTitleRightTxt(true);
        setTitleRightTxt("确定");
        setTitleRightTxtClick(this);

        adapter = new NotesDetailsAdapter(getContext());
        adapter.mNotes.add(new RemarkItemEntity("不吃辣"));
        adapter.mNotes.add(new RemarkItemEntity("少放辣"));
        adapter.mNotes.add(new RemarkItemEntity("多放辣"));
        adapter.mNotes.add(new RemarkItemEntity("不吃蒜"));
        adapter.mNotes.add(new RemarkItemEntity("不吃香菜"));
        adapter.mNotes.add(new RemarkItemEntity("不吃葱"));
        // Unlike the others, this tag has a separate name and content, so tapping it inserts the
        // longer sentence rather than the label.
        adapter.mNotes.add(new RemarkItemEntity("无接触配送", "本单选择了无接触配送，辛苦您将货品挂在门把手或送在前台，感谢师傅在特殊时期的奉献。"));
        text_count_number = (TextView) view.findViewById(R.id.text_count_number);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter.setOnItemClick(new ShopHomeFoodsMenuAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Tapping a tag appends its content plus a trailing space to the current text; for
                // example, "不吃辣 " followed by a tap on 不吃葱 becomes "不吃辣 不吃葱 ".
                StringBuilder sb = new StringBuilder(nodesEdiText.getText().toString());
                // Only the contactless tag starts on a new line, and only when text already
                // exists, so on an empty editor it is inserted without a leading newline.
                if (sb.length() > 0 && "无接触配送".equals(adapter.mNotes.get(position).name)) {
                    sb.append("\n");
                }
                sb.append(adapter.mNotes.get(position).content).append(" ");
                nodesEdiText.setText(sb);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridLayoutDecoration(10, 10, 0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Assigned after the tag listener is created; this works because that listener only reads
        // nodesEdiText when a tag is tapped.
        nodesEdiText = (EditText) view.findViewById(R.id.et_notes);
        nodesEdiText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the trimmed length, so leading and trailing spaces, including
                // the space each tag appends, are not counted.
                text_count_number.setText(String.valueOf(nodesEdiText.getText().toString().trim().length()));
                // Confirm is enabled only for 1 to 50 trimmed characters; for example, 51
                // characters disable it and turn the counter to font_kui, while an empty editor
                // disables it and keeps the counter's color.
                if (nodesEdiText.getText().toString().trim().length() > 0 && nodesEdiText.getText().toString().trim().length() <= 50) {
                    mTvTitleRightTxt.setTextColor(Color.parseColor("#459DFF"));
                    mTvTitleRightTxt.setEnabled(true);
                    text_count_number.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray));
                } else {
                    mTvTitleRightTxt.setTextColor(Color.parseColor("#999999"));
                    mTvTitleRightTxt.setEnabled(false);
                    if (nodesEdiText.getText().toString().trim().length() > 50) {
                        text_count_number.setTextColor(getContext().getResources().getColor(R.color.font_kui));
                    }
                }
            }
        });
        // Runs after the watcher is attached, so pre-filled text immediately updates the counter
        // and the confirm button.
        nodesEdiText.setText(currentText);
    }

    private NotesDetailsAdapter adapter;
    private EditText nodesEdiText;
    private RecyclerView recyclerView;
    private TextView text_count_number;

    @Override
    public void onClick(View view) {
        // Rechecks the 50-character limit at submit time and keeps the page open with a toast when
        // it is exceeded.
        if (nodesEdiText.getText().toString().trim().length() > 50) {
            Utils.showToast("最多输入50个字，请删减后再提交");
            return;
        }
        // The callback gets the untrimmed text, while the limit was checked on the trimmed length.
        callback.getRemarks(nodesEdiText.getText().toString());
        Utils.hideSystemKeyBoard(nodesEdiText);
        AppContext.box.remove(this);
    }

    @Override
    public int layout() {
        return R.layout.pager_notes;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public interface RemarkCallback {
        void getRemarks(String remarks);
    }
}
