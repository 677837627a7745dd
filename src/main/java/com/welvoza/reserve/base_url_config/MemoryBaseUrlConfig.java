/*
 * Keeps the URL in a plain field, so it is null until set and is lost with the instance.
 */
package com.welvoza.reserve.base_url_config;

/**
 * Keeps the base URL in memory only.
 */
public class MemoryBaseUrlConfig implements BaseUrlConfig {
    private String url;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void copyFrom(BaseUrlConfig baseUrlConfig) {
        // Copies the other config's URL once; later changes there are not followed.
        setUrl(baseUrlConfig.getUrl());
    }
}
