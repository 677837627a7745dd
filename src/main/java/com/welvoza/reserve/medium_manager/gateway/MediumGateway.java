/*
 * Contract for fetching medium state: null or empty means success, anything else is an error text.
 */
package com.welvoza.reserve.medium_manager.gateway;

public interface MediumGateway {
    String toGetMedium();
}
