/*
 * Posts a business id and a picture id to the server and converts the parsed reply into an
 * UploadZolozPicResponse.
 */
package com.welvoza.reserve.face_collection.gateway;

import com.welvoza.reserve.face_collection.dto.UploadZolozPicDto;
import com.welvoza.reserve.face_collection.entity.UploadZolozPicResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpUploadZolozPicGateWay implements IUploadZolozPicHttpGateway {
    private final String API = "/base/api/v1/faceApp/uploadZolozPic";

    /**
     * Supplied by the caller instead of the shared HttpTools instance the other gateways use.
     */
    private HttpTools httpTool;

    public HttpUploadZolozPicGateWay(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public UploadZolozPicResponse uploadZolozPic(String userNum, String picUrlStr, String certNo, String bizType) {
        // userNum is sent as bizId and picUrlStr as zimId.
        Map<String, String> map = new HashMap<>();
        map.put("bizId", userNum);
        map.put("zimId", picUrlStr);
        // If the reply cannot be parsed, the caller gets success false with every field null; on a
        // failure only message is set, from the server's error.
        UploadZolozPicResponse responseResult = new UploadZolozPicResponse();
        ZysHttpResponse filterResponse = ZysApiUtil.parseResponse(httpTool.post(API, map), UploadZolozPicDto.class);
        if (filterResponse != null) {
            responseResult.success = filterResponse.success;
            if (filterResponse.success) {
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
