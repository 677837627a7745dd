/*
 * Abstract base for pieces whose layout may contain a navigation bar with back, title, right text
 * and right image views. onCreateView looks these up only when the bar exists, so every setter
 * below quietly does nothing on a layout without it. Pressing back first offers the event to
 * consumeBack(). It then asks back() whether closing is allowed before hiding the keyboard and
 * removing the piece from AppContext.box.
 */
package com.welvoza.reserve.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.utils.Utils;
import com.syvotro.android.block.gui.GuiPiece;

public abstract class BackBaseView extends GuiPiece {
    protected TextView mTvTitleBack;
    protected ConstraintLayout mClNavation;
    protected TextView mTvTitleName;
    protected TextView mTvTitleRightTxt;
    protected ImageView mIvTitleRightImg;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        mClNavation = view.findViewById(R.id.navigation);
        if (mClNavation != null) {
            mTvTitleBack = mClNavation.findViewById(R.id.tv_navigation_back);
            mTvTitleName = mClNavation.findViewById(R.id.tv_navigation_title);
            mTvTitleRightTxt = mClNavation.findViewById(R.id.tv_navigation_right);
            // The right text starts hidden, and subclasses reveal it with showTitleRightTxt(true).
            mTvTitleRightTxt.setVisibility(View.GONE);
            mIvTitleRightImg = mClNavation.findViewById(R.id.iv_navigation_right);
            mTvTitleBack.setOnClickListener(v -> {
                // Order matters here: if consumeBack() returns true, the press is handled and
                // back() is never asked. Otherwise, a false from back() keeps the piece open.
                if (!consumeBack()) {
                    if (back()) {
                        Utils.hideSystemKeyBoard(v);
                        // Inside the lambda, this refers to the BackBaseView, so the piece removes
                        // itself.
                        AppContext.box.remove(this);
                    }
                }
            });
        }
    }

    @Override
    protected BackBaseView self(){
        return this;
    }

    /**
     * By default, closing is allowed. Subclasses override this to return false and keep the piece
     * open on a back press.
     */
    @Override
    public boolean back() {
        return true;
    }

    public void setTitleName(String name) {
        if (mTvTitleName == null) {
            return;
        }
        mTvTitleName.setText(name);
    }

    public void showBack(boolean isShow) {
        if (mTvTitleBack == null) {
            return;
        }
        if (isShow) {
            mTvTitleBack.setVisibility(View.VISIBLE);
        } else {
            mTvTitleBack.setVisibility(View.GONE);
        }
    }

    public void showTitleRightTxt(boolean isShow) {
        if (mTvTitleRightTxt == null) {
            return;
        }
        if (isShow) {
            mTvTitleRightTxt.setVisibility(View.VISIBLE);
        } else {
            mTvTitleRightTxt.setVisibility(View.GONE);
        }
    }

    public void setTitleRightTxt(String rightTxt) {
        if (mTvTitleRightTxt == null) {
            return;
        }
        mTvTitleRightTxt.setText(rightTxt);
    }

    public void setTitleRightTxtClick(View.OnClickListener listener) {
        if (mTvTitleRightTxt == null) {
            return;
        }
        mTvTitleRightTxt.setOnClickListener(listener);
    }

    public void showTitleRightImg(boolean isShow) {
        if (mIvTitleRightImg == null) {
            return;
        }
        if (isShow) {
            mIvTitleRightImg.setVisibility(View.VISIBLE);
        } else {
            mIvTitleRightImg.setVisibility(View.GONE);
        }
    }

    public void setTitleRightImg(int resId) {
        if (mIvTitleRightImg == null) {
            return;
        }
        mIvTitleRightImg.setImageResource(resId);
    }

    public void setTitleRightImgClick(View.OnClickListener listener) {
        if (mIvTitleRightImg == null) {
            return;
        }
        mIvTitleRightImg.setOnClickListener(listener);
    }

    protected void setNavationBackground(int resId) {
        // Unlike the setters above, there is no null check, so this may only be called on a layout
        // that includes the navigation bar.
        mClNavation.setBackgroundResource(resId);
    }
}
