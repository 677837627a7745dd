/*
 * Callback that receives each face image the use case passes along.
 */
package com.welvoza.reserve.face.interactor;

import android.graphics.Bitmap;

public interface FaceCollectOutputPort {
    void faceCollectSuccess(Bitmap bitmap);
}
