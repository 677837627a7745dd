/*
 * Wraps a boolean parameter, rendering it as the text "true" or "false" and adding it as a JSON
 * boolean.
 */
package com.melvenex.canteen.http.request.params;

import com.google.gson.JsonObject;

public class BooleanParam extends Param {
    private final boolean value;

    public BooleanParam(boolean value) {
        this.value = value;
    }

    @Override
    public String asParam() {
        return String.valueOf(value);
    }

    @Override
    public void addToJson(JsonObject jsonObject, String name) {
        jsonObject.addProperty(name, value);
    }
}
