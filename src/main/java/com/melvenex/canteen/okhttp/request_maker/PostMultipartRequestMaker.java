/*
 * Builds a multipart/form-data body and attaches it to the base request. Each param becomes a text
 * field, and each part becomes a field with an optional filename and content type. The body is
 * attached only for POST and PUT; any other method keeps the base request unchanged.
 */
package com.melvenex.canteen.okhttp.request_maker;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.request.params.Param;
import com.melvenex.canteen.http.request.parts.HttpPart;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostMultipartRequestMaker extends BaseRequestMaker {

    @Override
    public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        Request orgRequest = super.makeRequest(httpUrl, httpRequest, httpRequestConfig);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        //params
        if (httpRequest != null && httpRequest.getParams() != null) {
            Map<String, Param> params = httpRequest.getParams();
            for (Map.Entry<String, Param> entry : params.entrySet()) {
                // An entry is skipped when its key, its value or the value's asParam text is null.
                if (entry.getKey() != null && entry.getValue() != null && entry.getValue().asParam() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue().asParam());
                }
            }
        }

        //parts
        if (httpRequest != null && httpRequest.getParts() != null &&
                httpRequest.getParts().size() > 0) {
            List<HttpPart> parts = httpRequest.getParts();
            for (HttpPart p : parts) {

                // A null filename makes OkHttp omit the filename attribute from that part's
                // Content-Disposition.
                String filename = p.getFileName();

                String contentType = p.getContentType();
                MediaType mt = null;
                // With no content type, the part is created with a null MediaType and so carries
                // no Content-Type header.
                if (contentType != null) {
                    mt = MediaType.parse(contentType);
                }

                final RequestBody requestBody =
                        RequestBody.create(mt, p.getContent());
                builder.addFormDataPart(p.getName(), filename, requestBody);
            }
        }

        // Starts from the base request, so headers and URL set there are kept.
        Request.Builder bs = orgRequest.newBuilder();
        if (httpRequest != null) {
            // With neither params nor parts, MultipartBody.Builder.build throws
            // IllegalStateException, because OkHttp requires at least one part.
            if (httpRequest.getMethod() == HttpMethod.POST) {
                bs.post(builder.build());
            } else if (httpRequest.getMethod() == HttpMethod.PUT) {
                bs.put(builder.build());
            }
        }
        return bs.build();
    }
}
