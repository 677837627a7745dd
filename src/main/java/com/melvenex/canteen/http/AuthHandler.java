/*
 * Callback whose requestAuth returns a boolean; BaseHttp hands it to AuthInterceptor.
 */
package com.melvenex.canteen.http;

public interface AuthHandler {

    boolean requestAuth();
}
