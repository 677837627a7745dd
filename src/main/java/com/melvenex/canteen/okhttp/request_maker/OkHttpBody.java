package com.melvenex.canteen.okhttp.request_maker;

import com.melvenex.canteen.http.request.body.HttpBody;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * getContent is called by both contentLength and writeTo. It must return the same bytes each time,
 * or the declared length and the written bytes differ.
 */
public class OkHttpBody extends RequestBody {

    private final HttpBody httpBody;

    public OkHttpBody(HttpBody body){
        this.httpBody = body;
    }

    @Override
    public MediaType contentType() {
        String t = httpBody.getContentType();
        // No content type means no Content-Type header is sent for this body.
        return t == null ? null:MediaType.parse(t);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // An exception here is printed and passed on as an IOException, so the call fails.
        // Null content writes nothing, matching the length of 0 from contentLength.
        try {
            byte[] bytes = httpBody.getContent();
            if (bytes != null) {
                sink.write(bytes);
            }
        } catch (Exception e){
            e.printStackTrace();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    @Override
    public long contentLength() throws IOException {
        byte[] bytes = httpBody.getContent();
        if (bytes != null) {
            return bytes.length;
        } else {
            // Null content is reported as an empty body of length 0.
            return 0;
        }
    }
}
