/*
 * View callbacks around a face image URL update: start, end, then success or failure.
 */
package com.welvoza.reserve.face_collection.ui;

public interface IUpdateFaceImageUrlView {

    void startRequest();

    void endRequest();

    void updateImageSuccess();

    void updateImageFailed(String msg);
}
