/*
 * Wraps a numeric parameter. Its text form comes from toString, so 2.5 gives "2.5", and it is
 * added as a JSON number.
 */
package com.melvenex.canteen.http.request.params;

import com.google.gson.JsonObject;

public class NumberParam extends Param {
    private final Number value;

    /**
     * value must be non-null, since asParam calls toString on it.
     */
    public NumberParam(Number value) {
        this.value = value;
    }

    @Override
    public String asParam() {
        return value.toString();
    }

    @Override
    public void addToJson(JsonObject jsonObject, String name) {
        jsonObject.addProperty(name, value);
    }
}
