/*
 * Submits picture identifiers for a user and returns the server's upload reply.
 */
package com.welvoza.reserve.face_collection.gateway;

import com.welvoza.reserve.face_collection.entity.UploadZolozPicResponse;

public interface IUploadZolozPicHttpGateway {
    UploadZolozPicResponse uploadZolozPic(String userNum, String picUrlStr, String certNo, String bizType);
}
