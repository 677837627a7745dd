/*
 * Uploads a face bitmap and returns the server's reply with its success flag.
 */
package com.welvoza.reserve.face_collection.gateway;

import android.graphics.Bitmap;

import com.welvoza.reserve.face_collection.entity.UploadZolozPicResponse;

public interface IUploadFaceImageGateway {
    UploadZolozPicResponse uploadFaceImageUrl(String path, String content, Bitmap bitmap);
}
