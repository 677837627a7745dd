package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.utils.ZXingUtils;
import com.syvotro.android.block.gui.GuiPiece;

/**
 * Shows an order's take-meal code (dinnerCode) as a QR image with the code under it; a tap
 * anywhere closes it.
 */
public class TakeMealQrCodeUtil extends GuiPiece {
    private String dinnerCode;

    public TakeMealQrCodeUtil(String dinnerCode) {
        this.dinnerCode = dinnerCode;
    }

    @Override
    public int layout() {
        return R.layout.dialog_take_meal_qr_code;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        ImageView qrCode = findViewById(R.id.take_meal_qr_code_img);
        TextView number = findViewById(R.id.take_meal_qr_code_number);
        number.setText(dinnerCode);
        view.setOnClickListener(v -> AppContext.box.remove(this));
        // The image is sized after the first layout, when the view has its real size.
        qrCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                qrCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (dinnerCode != null && qrCode.getWidth() > 0) {
                    qrCode.setImageBitmap(ZXingUtils.createQRImage(dinnerCode, qrCode.getWidth(), qrCode.getHeight()));
                }
            }
        });
    }

    @Override
    public boolean back() {
        return true;
    }
}
