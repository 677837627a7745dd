/*
 * Base for multipart parts. Each part has a form name, and subclasses supply the content type, the
 * file name and the raw bytes through read. getContent calls read and caches the result in
 * content, so later calls and toJsonObject reuse the same bytes.
 */
package com.melvenex.canteen.http.request.parts;

import com.google.gson.JsonObject;

public abstract class HttpPart {
    private final String name;
    private byte[] content;

    public HttpPart(String name){
        this.name = name;
    }

    public abstract String getContentType ();

    public abstract String getFileName();

    /**
     * A null result from read is not cached, so read runs again on the next call.
     */
    public byte[] getContent (){
        if( content == null ) {
            content = read();
        }
        return content;
    }

    public String getName() {
        return name;
    }

    public JsonObject toJsonObject(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Content-Type", getContentType());
        byte[] bytes = getContent();
        if(bytes != null){
            // Content-Length is added here as a JSON number, whereas HttpBody stores it as a
            // string.
            jsonObject.addProperty("Content-Length", bytes.length);
        } else {
            jsonObject.addProperty("Content-Length", 0);
        }
        jsonObject.addProperty("name", getName());
        jsonObject.addProperty("fileName", getFileName());
        addInfo(jsonObject);
        return jsonObject;
    }

    protected void addInfo(JsonObject jsonObject){}

    protected abstract byte[] read();
}
