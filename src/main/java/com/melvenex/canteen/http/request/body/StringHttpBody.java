/*
 * Sends a string as a request body, defaulting to text/plain, and puts the raw string under
 * "Content" in the JSON description.
 */
package com.melvenex.canteen.http.request.body;

import com.google.gson.JsonObject;

public class StringHttpBody extends HttpBody{
    private final String content;
    /**
     * This field is not final because only the two-argument constructor sets it; with the
     * one-argument form it stays null and getContentType falls back to text/plain.
     */
    private String contentType;

    public StringHttpBody(String content){
        this.content = content;
    }

    public StringHttpBody(String content, String contentType){
        this.content = content;
        this.contentType = contentType;
    }

    @Override
    public String getContentType() {
        if( contentType == null){
            return "text/plain";
        }
        return contentType;
    }

    @Override
    public byte[] getContent() {
        if(content != null) {
            // getBytes() with no argument encodes with the platform default charset, and the
            // text/plain default names no charset.
            return content.getBytes();
        }
        return new byte[0];
    }

    @Override
    protected void addInfo(JsonObject jsonObject) {
        jsonObject.addProperty("Content", content);
    }
}
