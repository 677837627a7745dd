/*
 * A multipart part holding a string that read encodes as UTF-8. The content type and file name
 * stay null unless one of the longer constructors supplies them.
 */
package com.melvenex.canteen.http.request.parts;

import com.google.gson.JsonObject;

public class StringHttpPart extends HttpPart{
    private final String content;
    /**
     * This field is not final because the two-argument constructor does not set it; getContentType
     * then returns null, with no default.
     */
    private String contentType;
    private String fileName;

    public StringHttpPart(String name, String content){
        super(name);
        this.content = content;
    }

    public StringHttpPart(String name, String content, String contentType){
        super(name);
        this.content = content;
        this.contentType = contentType;
    }

    public StringHttpPart(String name, String content, String contentType, String fileName){
        super(name);
        this.content = content;
        this.contentType = contentType;
        this.fileName = fileName;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getFileName(){
        return fileName;
    }

    @Override
    protected byte[] read() {
        if(content != null) {
            try {
                return content.getBytes("UTF-8");
            } catch (Exception e) {
            }
        }
        // Null content reaches this line, so read never returns null and HttpPart caches the first
        // result.
        return new byte[0];
    }

    @Override
    protected void addInfo(JsonObject jsonObject) {
        // The description holds the full text, not only its length.
        jsonObject.addProperty("Content", content);
    }
}
