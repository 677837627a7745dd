/*
 * Keeps the body bytes unchanged as the response and reports their length, raw and formatted, as
 * JSON; a null body gives an empty JSON object.
 */
package com.melvenex.canteen.http.response;

import com.google.gson.JsonObject;
import com.melvenex.canteen.http.response.format.ByteLengthFormatter;

public class ByteArrayResponse extends HttpResponse<byte[]> {
    @Override
    public void read(byte[] bytes) {
        response = bytes;
    }

    @Override
    public JsonObject toJson() {
        JsonObject jo = new JsonObject();
        if (response != null) {
            jo.addProperty("Size", response.length);
            jo.addProperty("SizeFormat", ByteLengthFormatter.format(response.length, true));
        }
        return jo;
    }
}
