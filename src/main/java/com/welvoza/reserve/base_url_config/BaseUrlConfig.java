/*
 * Contract for reading, replacing and copying a single base URL string.
 */
package com.welvoza.reserve.base_url_config;

public interface BaseUrlConfig {
    String getUrl();

    void setUrl(String url);

    void copyFrom(BaseUrlConfig baseUrlConfig);
}
