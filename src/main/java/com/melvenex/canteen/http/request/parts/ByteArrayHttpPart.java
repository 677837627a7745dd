/*
 * A multipart part backed by a caller-supplied byte array and file name, with
 * application/octet-stream as the content type when none is given.
 */
package com.melvenex.canteen.http.request.parts;

public class ByteArrayHttpPart extends HttpPart{
    private final byte[] bytes;
    private final String contentType;
    private final String fileName;

    public ByteArrayHttpPart(String name, String contentType, String fileName, byte[] bytes){
        super(name);
        this.contentType = contentType;
        this.fileName = fileName;
        this.bytes = bytes;
    }

    @Override
    public String getContentType() {
        if(contentType == null){
            return "application/octet-stream";
        }
        return contentType;
    }

    @Override
    public String getFileName(){
        return fileName;
    }

    @Override
    public byte[] read() {
        // Returns the stored array as it is; for null bytes, toJsonObject in HttpPart reports a
        // length of 0.
        return bytes;
    }
}
