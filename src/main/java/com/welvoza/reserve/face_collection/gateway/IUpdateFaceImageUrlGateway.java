/*
 * Saves a face image URL for a user, returning an error text.
 */
package com.welvoza.reserve.face_collection.gateway;

public interface IUpdateFaceImageUrlGateway {
    String updateFaceImageUrl(String supplierUserId, String certNo, String url);
}
