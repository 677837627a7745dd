/*
 * Single entry that triggers one asynchronous medium fetch.
 */
package com.welvoza.reserve.medium_manager.interactor;

public interface MediumInputPort {
    void toGetMedium();
}
