/*
 * Entry point that sends a new face image URL with two identifying strings.
 */
package com.welvoza.reserve.face_collection.interactor;

public interface IUpdateFaceImageUrlInputPort {
    void updateFaceImageUrl(String miniPhoneNo, String mchId, String faceImageUrl);
}
