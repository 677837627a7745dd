/*
 * Top tab bar for switching between order and comment modes and for requesting the batch buffet,
 * all through a shared CurrentModeUseCase. Clicks go to the use case, which calls back onOrderMode
 * or onCommentMode here and on any other registered port. Those callbacks restyle the labels and
 * slide the indicator. The piece registers with the use case in onCreate and unregisters in
 * onDestroy, and the callbacks work on views bound in onCreateView.
 */
package com.welvoza.reserve.batch.tab;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.syvotro.android.block.gui.GuiPiece;

/**
 * 模式切换区域
 */
public class TabPiece extends GuiPiece implements CurrentModeOutputPort {

    private CurrentModeUseCase userCase;
    /**
     * When false the comment tab is hidden, so only order mode can be picked from this bar.
     */
    private boolean supportSwitch;
    private boolean supportBatchBuffet;
    private TextView orderMode;
    private TextView commentMode;
    private TextView batchBuffet;
    private View slider;

    public TabPiece(CurrentModeUseCase userCase,boolean supportSwitch,boolean supportBatchBuffet) {
        this.userCase = userCase;
        this.supportSwitch = supportSwitch;
        this.supportBatchBuffet = supportBatchBuffet;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        userCase.addOutputPort(this);
    }

    @Override
    public int layout() {
        return R.layout.piece_top_tab;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        orderMode = (TextView) findViewById(R.id.piece_main_top_tab_order);
        commentMode = (TextView) findViewById(R.id.piece_main_top_tab_comment);
        batchBuffet = (TextView) findViewById(R.id.piece_main_top_tab_batch_buffet);
        slider = findViewById(R.id.piece_main_top_tab_slider);

        // Clicks restyle nothing directly; styling happens only when the use case calls back, and
        // not at all if the mode is unchanged.
        orderMode.setOnClickListener(v -> changeMode(CurrentMode.Order));
        commentMode.setOnClickListener(v -> changeMode(CurrentMode.Comment));

        commentMode.setVisibility(supportSwitch?View.VISIBLE:View.GONE);

        batchBuffet.setVisibility(supportBatchBuffet?View.VISIBLE:View.GONE);
        // The use case fans this out to every port; this piece's own onBatchBuffet does nothing.
        batchBuffet.setOnClickListener(listener -> userCase.batchBuffet());

    }

    private void changeMode(CurrentMode newMode) {
        userCase.changeMode(newMode);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userCase.removeOutputPort(this);
    }

    @Override
    public void onOrderMode() {
        // Restores the batch-buffet tab that comment mode hid, still subject to
        // supportBatchBuffet.
        batchBuffet.setVisibility(supportBatchBuffet?View.VISIBLE:View.GONE);

        orderMode.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        orderMode.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray_dark));
        commentMode.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        commentMode.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray));

        // Animates the slider back to translationX 0, its layout position, over 150 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(slider, "translationX", 0);
        objectAnimator.setDuration(150);
        objectAnimator.setRepeatCount(0);
        objectAnimator.start();
    }

    @Override
    public void onCommentMode() {
        // The batch-buffet tab is hidden in comment mode whatever supportBatchBuffet says.
        batchBuffet.setVisibility(View.GONE);
        commentMode.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        commentMode.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray_dark));
        orderMode.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        orderMode.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray));

        // 滑块移动到评论标签的中间位置
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(slider, "translationX", commentMode.getX() + commentMode.getWidth()/2 - (slider.getX() + slider.getWidth()/2));
        // Example for the offset above: comment tab at x 200 with width 100 (center 250) and
        // slider at x 40 with width 40 (center 60) give translationX 190. The widths are halved
        // with integer division.
        objectAnimator.setDuration(150);
        objectAnimator.setRepeatCount(0);
        objectAnimator.start();
    }

    @Override
    public void onBatchBuffet() {

    }

    @Override
    public boolean back() {
        return false;
    }
}
