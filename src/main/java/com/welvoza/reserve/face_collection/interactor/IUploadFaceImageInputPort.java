/*
 * Entry point that uploads a face image bitmap with two identifying strings.
 */
package com.welvoza.reserve.face_collection.interactor;

import android.graphics.Bitmap;

public interface IUploadFaceImageInputPort {

    void uploadFaceImage(String miniPhoneNo, String userId, Bitmap faceImage);

}
