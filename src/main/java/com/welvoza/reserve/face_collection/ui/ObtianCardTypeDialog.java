/*
 * Pop-up that lets the user pick one of four document types and then closes itself. Each option
 * click stores its GetCardType and closes with Result.OK, while the cancel view closes with
 * Result.CANCEL and leaves the stored type untouched. The caller reads the choice through
 * getCardType after an OK result.
 */
package com.welvoza.reserve.face_collection.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

/**
 * 功能描述：获取证件类型弹窗
 */
public class ObtianCardTypeDialog extends GuiPiece implements View.OnClickListener{
    private TextView mTvIdcard,mTvGA,mTvTW,mTvForeign;
    /**
     * Null until an option is clicked; cancelling never sets it.
     */
    private GetCardType mCardType;
    public GetCardType  getCardType(){
        return mCardType;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        initView(view);
    }

    private void initView(View view) {
        mTvIdcard=view.findViewById(R.id.tv_obtain_card_type_idcard);
        mTvGA=view.findViewById(R.id.tv_obtain_card_type_ga);
        mTvTW=view.findViewById(R.id.tv_obtain_card_type_tw);
        mTvForeign=view.findViewById(R.id.tv_obtain_card_type_foreign);

        mTvIdcard.setOnClickListener(this);
        mTvGA.setOnClickListener(this);
        mTvTW.setOnClickListener(this);
        mTvForeign.setOnClickListener(this);
        // The cancel view is looked up on the piece itself and matched in onClick by its resource
        // id alone; no field holds it.
        findViewById(R.id.tv_obtain_card_type_cancel).setOnClickListener(this);
    }

    @Override
    public int layout() {
        return R.layout.view_child_obtian_card_type;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_obtain_card_type_cancel){
            remove(Result.CANCEL);//关闭
            return;
        }

        // Only these four views and cancel get this listener, so every click that passes the
        // cancel check sets a type before the OK close.
        if (v.getId()==mTvIdcard.getId()){
            mCardType=GetCardType.IDCARD;
        }else if (v.getId()==mTvGA.getId()){
            mCardType=GetCardType.GANGAO;
        }else if (v.getId()==mTvTW.getId()){
            mCardType=GetCardType.TAIWAN;
        }else if (v.getId()==mTvForeign.getId()){
            mCardType=GetCardType.FOREIGN;
        }
        remove(Result.OK);

    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
