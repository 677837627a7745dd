// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform.FaceSDKManager). The SDK only
// starts once its licence is verified, and no licence can be verified here: initialize() is
// refused, so hasInitialized() stays false. The face config is held as set.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

public class FaceSDKManager {
    private static final String TAG = "FaceSDKManager";
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        Log.w(TAG, "licence " + licenseId + " refused: the face SDK is not initialized");
    }

    public boolean hasInitialized() {
        return false;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }
}
