/*
 * Uploads a face bitmap to the server as an image part and converts the parsed reply into an
 * UploadZolozPicResponse.
 */
package com.welvoza.reserve.face_collection.gateway;

import android.graphics.Bitmap;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.face_collection.dto.UploadZolozPicDto;
import com.welvoza.reserve.face_collection.entity.UploadZolozPicResponse;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class HttpUploadFaceImageGateway implements IUploadFaceImageGateway {

    private final String API = "/base/api/v1/facePay/uploadPic";

    @Override
    public UploadZolozPicResponse uploadFaceImageUrl(String bizId, String zimId, Bitmap bitmap) {
        // The request carries the current login token as the Authorization header and the bitmap
        // under the form field "file".
        HttpRequest request = new HttpRequest.Builder()
                .header("Authorization", AppContext.tokenManager.getToken())
                .image("file", bitmap)
                .url(API)
                .build();
        // Starts with success false and all fields null, which is what the caller gets back if the
        // reply could not be parsed.
        UploadZolozPicResponse responseResult = new UploadZolozPicResponse();
        ZysHttpResponse filterResponse = ZysApiUtil.parseResponse(HttpTools.getInstance().post(request), UploadZolozPicDto.class);
        if (filterResponse != null) {
            responseResult.success = filterResponse.success;
            if (filterResponse.success) {
                // The data is parsed as UploadZolozPicDto, so this cast holds on success.
                UploadZolozPicDto dto = (UploadZolozPicDto) filterResponse.data;
                responseResult.message = dto.message;
                responseResult.path = dto.path;
                responseResult.result = dto.result;
                responseResult.url = dto.url;
            } else {
                responseResult.message = filterResponse.errorMessage;
            }
        }
        return responseResult;
    }
}
