/*
 * Joins a parameter map into a URL-encoded query string, in the map's own iteration order.
 */
package com.melvenex.canteen.http.util;

import com.melvenex.canteen.http.request.params.Param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamsUtil {
    /**
     * 把参数拼为URL编码(UTF-8)的 key1=value1&amp;key2=value2，空key被忽略，空值为""
     */
    public static String join(Map<String, Param> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Param> entry : params.entrySet()) {
                // A null key skips the whole entry, so it also adds no separator.
                if (entry.getKey() == null) continue;
                String value = entry.getValue() == null ? null : entry.getValue().asParam();
                if (builder.length() > 0) {
                    builder.append("&");
                }
                // Key and value are both encoded, e.g. key "q" with value "a b" becomes "q=a+b",
                // since URLEncoder writes spaces as "+".
                builder.append(encode(entry.getKey())).append("=").append(encode(value == null ? "" : value));
            }
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            // Java always supports UTF-8, so the raw-text fallback is not reached in practice.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
