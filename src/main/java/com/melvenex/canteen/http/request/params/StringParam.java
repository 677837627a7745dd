/*
 * Wraps a string parameter, which asParam returns unchanged and which is added as a JSON string; a
 * null value gives null text and a JSON null.
 */
package com.melvenex.canteen.http.request.params;

import com.google.gson.JsonObject;

public class StringParam extends Param {
    private final String value;

    public StringParam(String value) {
        this.value = value;
    }

    @Override
    public String asParam() {
        return value;
    }

    @Override
    public void addToJson(JsonObject jsonObject, String name) {
        jsonObject.addProperty(name, value);
    }
}
