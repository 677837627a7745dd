/*
 * Builds the server base URL from the company settings in AppContext.userInfo and appends a
 * trailing "/" when missing. It returns "" without company settings, and returns an empty or null
 * address unchanged.
 */
package com.welvoza.reserve.utils;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;

public class ApiUtils {

    public String getBaseUrl() {
        if (AppContext.userInfo.getCompanyVoDto() != null) {
            String url = AppContext.userInfo.getCompanyVoDto().implemetnAddress;

            if ((!TextUtils.isEmpty(url)) && (!url.endsWith("/"))) {
                url += "/";
            }

            return url;
        }
        return "";
    }
}
