/*
 * Shows a tip dialog whose message depends on the strength type given to the constructor and
 * closes it with an OK result when its button is pressed.
 */
package com.welvoza.reserve.login_pager.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.utils.PasswordJudgeUtil;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class PasswordStrengthTipDialog extends GuiPiece {

    private PasswordJudgeUtil.PasswordStrengthType mStrengthType;
    private TextView tv_tip;

    public PasswordStrengthTipDialog(PasswordJudgeUtil.PasswordStrengthType strengthType) {
        mStrengthType = strengthType;
    }
    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);

        tv_tip = (TextView) view.findViewById(R.id.tv_tip_content);
        String tip = "";
        // Only Default selects the initial-password message; every other strength type falls
        // through to the low-complexity message, so the caller decides whether to show the dialog
        // at all.
        if (mStrengthType == PasswordJudgeUtil.PasswordStrengthType.Default) {
            tip = "您当前使用的是初始密码，为了安全起见，建议您重新设置复杂度较高的密码，比如字母数字字符混合组成";
        }else {
            tip = "您设置的登录密码复杂度较低，为了安全起见，建议您设置复杂度较高的密码，比如字母数字字符混合组成";
        }
        tv_tip.setText(tip);

        // The confirm button is the only way out shown here: it removes this piece, passing
        // Result.OK.
        view.findViewById(R.id.bt_tip_commit).setOnClickListener(v->{
            remove(Result.OK);
        });
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.password_strength_tip_dialog;
    }
}
