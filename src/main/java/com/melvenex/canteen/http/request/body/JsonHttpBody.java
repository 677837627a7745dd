/*
 * Builds a JSON object body through chained add calls and serializes it with Gson to UTF-8 bytes
 * whenever content is requested. Instances come only from newInstance, because the constructor is
 * private. The accumulated object also appears under "Content" in the JSON description from
 * HttpBody.
 */
package com.melvenex.canteen.http.request.body;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JsonHttpBody extends HttpBody{
    private final Gson gson;
    private final JsonObject content;

    private JsonHttpBody(){
        gson = new Gson();
        content = new JsonObject();
    }

    public static JsonHttpBody newInstance(){
        return new JsonHttpBody();
    }

    public String getContentType(){
        return "application/json;charset=UTF-8";
    }

    @Override
    public byte[] getContent() {
        try {
            // Every Java platform must support UTF-8, so the UnsupportedEncodingException branch
            // cannot normally be reached.
            return gson.toJson(content).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    @Override
    protected void addInfo(JsonObject jsonObject) {
        jsonObject.add("Content", content);
    }

    /**
     * Each add replaces any member that already has the same name and returns this for chaining;
     * for example, add("a", "x").add("a", 1) leaves {"a":1}.
     */
    public JsonHttpBody add(String name, String value){
        content.addProperty(name, value);
        return this;
    }

    public JsonHttpBody add(String name, Boolean value){
        content.addProperty(name, value);
        return this;
    }

    public JsonHttpBody add(String name, Number value){
        content.addProperty(name, value);
        return this;
    }

    public JsonHttpBody add(String name, JsonElement value){
        content.add(name, value);
        return this;
    }

    /**
     * Entries are copied according to their runtime type. A Character becomes a one-character JSON
     * string, and values of any other type, including null, are not added.
     */
    public JsonHttpBody add(Map<String, Object> params){
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String name = entry.getKey();
            Object object = entry.getValue();
            if( object instanceof String){
                content.addProperty(name, (String )object);
            } else if( object instanceof Boolean){
                content.addProperty(name, (Boolean )object);
            } else if( object instanceof Number){
                content.addProperty(name, (Number)object);
            } else if( object instanceof Character){
                content.addProperty(name, (Character)object);
            } else if( object instanceof JsonElement){
                content.add(name, (JsonElement)object);
            }
        }
        return this;
    }
}
