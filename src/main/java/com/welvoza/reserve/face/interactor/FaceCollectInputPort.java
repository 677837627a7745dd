/*
 * Entry point that takes a collected face image and manages the listeners told about it.
 */
package com.welvoza.reserve.face.interactor;

import android.graphics.Bitmap;

public interface FaceCollectInputPort {

    void faceCollectSuccess(Bitmap bitmap);


    void addOutputPort(FaceCollectOutputPort outputPort);

    void removeOutputPort(FaceCollectOutputPort outputPort);
}
