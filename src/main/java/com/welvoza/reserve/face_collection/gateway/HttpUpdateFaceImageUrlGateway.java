/*
 * Sends a new face image URL to the server and reports any failure as a message string.
 */
package com.welvoza.reserve.face_collection.gateway;

import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpUpdateFaceImageUrlGateway implements IUpdateFaceImageUrlGateway {
    private final String API = "/base/api/v1/supplier/user/updateFaceImageUrl";

    @Override
    public String updateFaceImageUrl(String supplierUserId, String certNo, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("faceImageUrl", url);

        ZysHttpResponse filterResponse = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, params), String.class);
        // An empty string means success; a null parsed response also yields empty, and only an
        // explicit failure returns the server's error message.
        return filterResponse != null && !filterResponse.success ? filterResponse.errorMessage : "";
    }
}
