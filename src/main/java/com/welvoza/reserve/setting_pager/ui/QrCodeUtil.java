/*
 * Displays a QR code in a non-exclusive overlay and asks the server for a new user code every
 * minute to redraw it. The first image is drawn from the constructor string once the ImageView has
 * been laid out and its size is known. Each later image arrives through getUserCodeSuccess from
 * UserCodeUseCase. A main-looper Handler holds a delayed message 0, and any message it handles
 * starts the next request; tapping the background requests at once. onDestroy sets destroyed and
 * clears the pending message, so results that arrive late neither draw nor reschedule.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.gateway.HTTPUserCodeGateway;
import com.welvoza.reserve.mine_pager.interactor.UserCodeOutputPort;
import com.welvoza.reserve.mine_pager.interactor.UserCodeUseCase;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.utils.ZXingUtils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.gui.GuiPiece;

import java.util.HashMap;
import java.util.Map;

//使用了Handler来定时刷新二维码

public class QrCodeUtil extends GuiPiece implements UserCodeOutputPort{
    private ConstraintLayout mCl_bg;
    private ImageView QrCodeUtil_dialog;
    /**
     * Set by the first global layout callback and reused for every later QR image, so refreshed
     * codes match the view's measured size.
     */
    private int width, height;
    private String Qresult = "";
    private UserCodeUseCase mUseCase;
    private LoadingDialog loading;
    private Handler handler;
    private HTTPUserCodeGateway mGateway;
    /**
     * Set true in onDestroy so that getUserCodeSuccess returns before touching the view or
     * scheduling another refresh.
     */
    private boolean destroyed;
    public QrCodeUtil(String Qresult) {
        this.Qresult = Qresult;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        destroyed = false;
        mGateway = new HTTPUserCodeGateway();
        mUseCase = new UserCodeUseCase(mGateway,this);
        loading = new LoadingDialog();
        // Any message on this handler starts a new user-code request; returning false lets the
        // Handler's own handleMessage run as well.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                mUseCase.startGetUserCode();
                return false;
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.qrcodeutil_dialog;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        initView(view);
    }

    private void initView(View view) {
        QrCodeUtil_dialog = (ImageView) view.findViewById(R.id.QrCodeUtil_dialog);
        mCl_bg = (ConstraintLayout) view.findViewById(R.id.cl_user_code_bg);
        // Fetches a new code right away instead of waiting for the timer; the success callback
        // then restarts the one-minute delay.
        mCl_bg.setOnClickListener(v -> {
            mUseCase.startGetUserCode();
        });
        QrCodeUtil_dialog.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so that the size read and the first draw happen only on the
                // first layout pass, not on every relayout.
                QrCodeUtil_dialog.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                width = QrCodeUtil_dialog.getWidth();
                height = QrCodeUtil_dialog.getHeight();
                if (Qresult != null) {
                    QrCodeUtil_dialog.setImageBitmap(ZXingUtils.createQRImage(Qresult, width, height));
                    // Any pending message is removed first, so only one one-minute countdown is
                    // queued at a time.
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0);
                    }
                    handler.sendEmptyMessageDelayed(0, 60 * 1000);//1分钟切换一次
                }
            }
        });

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
    public boolean back() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Set before the messages are cleared, so a request already in flight returns without
        // drawing or queuing a new refresh.
        destroyed = true;
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        super.onDestroy();
    }


    /**
     * @param content   二维码图片内容
     * @param widthPix  图片宽度
     * @param heightPix 图片高度
     * @return 生成的二维码
     */
    private Bitmap generateBitmap(String content, int widthPix, int heightPix) {
        QRCodeWriter writer = new QRCodeWriter();
        String contentStr = content;//二维码内容
        Map<EncodeHintType, String> map = new HashMap<>();
        map.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            //生成二维码矩阵信息
            BitMatrix encode = writer.encode(contentStr, BarcodeFormat.QR_CODE, widthPix, heightPix, map);
            // The QR matrix is encoded with UTF-8 hints and then copied row by row; cell (x, y)
            // lands at index y * widthPix + x, so in a 300-pixel-wide image cell (5, 2) goes to
            // 605. A WriterException yields null.
            int[] pixels = new int[widthPix * heightPix];//用于存储矩阵数据
            //按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (encode.get(x, y)) {
                        pixels[y * widthPix + x] = 0;//黑色
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;//白色
                    }
                }
            }
            //生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, widthPix, widthPix, heightPix, Bitmap.Config.RGB_565);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void toStartGetUserCode() {
        // The loading dialog is shown when the request starts; the success callback and the
        // failure callback each remove it.
        AppContext.box.add(loading);
    }

    @Override
    public void getUserCodeSuccess(String userCode) {
        // The dialog is removed before the destroyed check, so it does not stay on screen after
        // this piece has been destroyed.
        AppContext.box.remove(loading);
        if (destroyed) {
            return;
        }
        // Uses the width and height captured in the layout callback.
        QrCodeUtil_dialog.setImageBitmap(ZXingUtils.createQRImage(userCode, width, height));
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        handler.sendEmptyMessageDelayed(0, 60 * 1000);//1分钟切换一次
    }

    @Override
    public void getUserCodeFailed() {
        AppContext.box.remove(loading);
        // The message comes from the gateway that ran the request. No new message is queued here,
        // so timed refreshes stop until the background is tapped.
        Utils.showToast(mGateway.getErrorMessage());
    }
}
