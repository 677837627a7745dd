/*
 * Decodes the body as UTF-8 text and, for JSON output, puts it under "Content" either as parsed
 * JSON or as a plain string. The choice depends on the inherited headers field, so toJson gives a
 * different shape once headers are set.
 */
package com.melvenex.canteen.http.response;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringResponse extends HttpResponse<String> {
    private final Gson gson = new Gson();
    private final JsonParser jsonParser = new JsonParser();

    @Override
    public void read(byte[] bytes) {
        // A null body leaves response null, and toJson then returns an empty object.
        if (bytes != null) {
            try {
                response = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                response = null;
                e.printStackTrace();
            }
        } else {
            response = null;
        }
    }

    @Override
    public JsonObject toJson() {
        JsonObject jo = new JsonObject();
        if (response != null) {
            // The body is embedded as JSON only when the content type says JSON and the text
            // parses to an object or an array.
            boolean contentTypeIsJson = isContentTypeApplicationJson(headers);
            if (contentTypeIsJson) {
                JsonElement contentJsonElement;
                try {
                    contentJsonElement = jsonParser.parse(response);
                } catch (JsonParseException e) {
                    contentJsonElement = null;
                }
                if (contentJsonElement != null) {
                    if (contentJsonElement.isJsonObject()) {
                        JsonObject contentJsonObject = contentJsonElement.getAsJsonObject();
                        if (contentJsonObject != null) {
                            jo.add("Content", contentJsonObject);
                        } else {
                            jo.addProperty("Content", response);
                        }
                    } else if (contentJsonElement.isJsonArray()) {
                        JsonArray contentJsonArray = contentJsonElement.getAsJsonArray();
                        if (contentJsonArray != null) {
                            jo.add("Content", contentJsonArray);
                        } else {
                            jo.addProperty("Content", response);
                        }
                    } else {
                        // Primitives and JSON null are stored as the original text, so a body of
                        // 42 becomes the string "42".
                        jo.addProperty("Content", response);
                    }
                } else {
                    jo.addProperty("Content", response);
                }
            } else {
                jo.addProperty("Content", response);
            }
        }
        return jo;
    }

    /**
     * 确定response的响应头content_type是否是json
     */
    private boolean isContentTypeApplicationJson(Map<String, String> headers) {
        if (headers != null) {
            if (headers.size() > 0) {
                String contentTypeString = headers.get("Content-Type");
                return contentTypeString != null && contentTypeString.contains("application/json");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
