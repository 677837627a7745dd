/*
 * Wraps a caller-supplied byte array as a request body, using application/octet-stream when no
 * content type is given and an empty array when the bytes are null.
 */
package com.melvenex.canteen.http.request.body;

public class ByteArrayHttpBody extends HttpBody{
    private final String contentType;
    private final byte[] content;

    public ByteArrayHttpBody(byte[] byteArray){
        this(byteArray, null);
    }

    public ByteArrayHttpBody(byte[] byteArray, String contentType){
        // The array is kept by reference, so later changes the caller makes to it show up in the
        // body.
        this.content = byteArray;
        this.contentType = contentType;
    }

    @Override
    public String getContentType() {
        if(contentType == null){
            return "application/octet-stream";
        }
        return contentType;
    }

    @Override
    public byte[] getContent() {
        if(content == null){
            return new byte[0];
        }
        return content;
    }
}
