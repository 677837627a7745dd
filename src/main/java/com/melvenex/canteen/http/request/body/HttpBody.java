/*
 * Base for request bodies: subclasses supply the content type and bytes, and toJsonObject builds a
 * JSON description from them, with extras from addInfo.
 */
package com.melvenex.canteen.http.request.body;

import com.google.gson.JsonObject;

public abstract class HttpBody {

    public abstract String getContentType ();

    public abstract byte[] getContent ();

    /**
     * Calls getContent to measure the length, so subclasses that build their bytes on demand do
     * that work here as well; Content-Length is stored as a string, and is "0" for null bytes.
     */
    public JsonObject toJsonObject(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Content-Type", getContentType());
        byte[] bytes = getContent();
        if(bytes != null){
            jsonObject.addProperty("Content-Length", String.valueOf(bytes.length));
        } else {
            jsonObject.addProperty("Content-Length", "0");
        }
        addInfo(jsonObject);
        return jsonObject;
    }

    protected void addInfo(JsonObject jsonObject){}
}
