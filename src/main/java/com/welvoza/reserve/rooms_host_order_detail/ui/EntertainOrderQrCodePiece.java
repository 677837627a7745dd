/*
 * Non-exclusive piece that displays a QR code for the given string. The bitmap is built once the
 * image view has been laid out, so its size matches the view's measured width and height.
 */
package com.welvoza.reserve.rooms_host_order_detail.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.utils.ZXingUtils;
import com.syvotro.android.block.gui.GuiPiece;

public class EntertainOrderQrCodePiece extends GuiPiece
{
    private String code;
    private ImageView qrCode;

    public EntertainOrderQrCodePiece(String code) {
        this.code = code;
    }

    @Override
    public int layout() {
        return R.layout.piece_entertain_order_detail_qr_code;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        // 布局完成后按控件尺寸生成二维码
        qrCode = view.findViewById(R.id.entertain_order_detail_qr_code);
        // Before layout, getWidth and getHeight return 0, so drawing waits for the first global
        // layout pass.
        qrCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so the image is generated once and not again on
                // later layouts.
                qrCode.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                qrCode.setImageBitmap(ZXingUtils.createQRImage(code, qrCode.getWidth(), qrCode.getHeight()));
            }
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
    public void onDestroy() {
        super.onDestroy();
    }
}
