/*
 * A feedback page with a back title bar. Submit checks that the trimmed text has at least 15
 * characters; shorter text only gets a toast. Valid text shows the loading piece and waits a
 * random 1000 to 1999 ms on the delay executor. It then switches to the UI executor, hides the
 * loading piece, toasts success and removes the page. While shown, the page sets a white status
 * bar, and on hide it restores colorPrimary.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Toasts;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.singleton.Executors;

import java.util.Random;

public class FeedbackPiece extends BackBaseView {

    private LoadingDialog loading;
    private TextView submit;
    private EditText content;


    @Override
    public int layout() {
        return R.layout.piece_feedback;
    }

    @Override
    public void onCreateView(ViewGroup rootView, Context context) {
        super.onCreateView(rootView, context);
        setTitleName("意见反馈");
        content = (EditText) findViewById(R.id.piece_feedback_content);
        submit = (TextView) findViewById(R.id.piece_feedback_submit);

        loading = new LoadingDialog();


        submit.setOnClickListener((v) -> {
            // The length counts chars after trimming, so "  abc  " counts as 3 and fails the
            // 15-character check.
            String trim = content.getText().toString().trim();
            if (trim != null && trim.length() >= 15) {
                showLoading("正在提交");
                //模拟一个操作
                Executors.getInstance().delay(new Runnable() {
                    @Override
                    public void run() {
                        // The views and the box are only touched after the hop back to the UI
                        // executor.
                        Executors.getInstance().ui(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                Toasts.getInstance().show("提交成功");
                                remove();
                            }
                        });
                    }
                }, new Random().nextInt(1000) + 1000);
            } else {
                Toasts.getInstance().show("请至少输入15个字");
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);

    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Restores the primary colour that onShown replaced with white.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
    }

    /**
     * Adds the shared loading instance; hideLoading removes the same instance.
     */
    public void showLoading(String message) {
        AppContext.box.add(loading);
    }

    public void hideLoading() {
        AppContext.box.remove(loading);
    }

}
