/*
 * Common contract for parameter values: a text form from asParam, and insertion into a JsonObject
 * under a given name.
 */
package com.melvenex.canteen.http.request.params;

import com.google.gson.JsonObject;

public abstract class Param {

    public abstract String asParam();

    public abstract void addToJson(JsonObject jsonObject, String name);

}
