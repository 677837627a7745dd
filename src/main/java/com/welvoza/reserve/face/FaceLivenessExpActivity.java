package com.welvoza.reserve.face;

import android.app.Activity;
import android.os.Bundle;

import com.welvoza.reserve.utils.Utils;

/**
 * Live photo capture started by FaceCollectionPager. A captured face goes to
 * AppContext.faceInputPort.faceCollectSuccess; here, with the face SDK stand-in and no camera, no
 * capture succeeds, so the page says so and closes with RESULT_CANCELED and the caller keeps
 * waiting for a photo.
 */
public class FaceLivenessExpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.showToast("人脸采集失败，请重试");
        setResult(RESULT_CANCELED);
        finish();
    }
}
