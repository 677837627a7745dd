/*
 * Callbacks for the start and end of a network request, for showing and hiding loading state.
 */
package com.welvoza.reserve.http;

public interface IRequestLoadingOutPort  {
    void startRequest();
    void finishRequest();
}
