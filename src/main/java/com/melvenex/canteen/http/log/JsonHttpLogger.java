/*
 * Builds the pretty-printed JSON log text for an HTTP request, or for a response together with the
 * request it belongs to. Each write method returns null unless the config turns on console or
 * database logging. Otherwise it collects URLs, method, headers, params, parts and body, and for a
 * response also timings, status code, sizes, an optional body and errors. Values whose names
 * appear in the config's sensitive header, param or response lists are replaced by HIDDEN_INFO.
 */
package com.melvenex.canteen.http.log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.request.body.HttpBody;
import com.melvenex.canteen.http.request.params.Param;
import com.melvenex.canteen.http.request.parts.HttpPart;
import com.melvenex.canteen.http.response.HttpResponse;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class JsonHttpLogger {
    /**
     * Shared by all threads, so formatDate locks on it, because SimpleDateFormat keeps mutable
     * state while it formats.
     */
    private static final SimpleDateFormat DATE_FORMAT;
    private static final String DATE_FORMAT_STR = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Placeholder written in place of any value whose key the config marks as sensitive.
     */
    public static final String HIDDEN_INFO = "****";
    private final Gson gson;
    private static JsonHttpLogger instance;

    static {
        DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_STR, Locale.CHINA);
    }

    private static String formatDate(Object date) {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(date);
        }
    }

    private JsonHttpLogger() {
        // Pretty printing puts in the line breaks that HttpLogger later splits on.
        gson = new GsonBuilder().setLenient().setPrettyPrinting().create();
    }

    public static JsonHttpLogger getInstance() {
        synchronized (JsonHttpLogger.class) {
            if (instance == null) {
                instance = new JsonHttpLogger();
            }
        }
        return instance;
    }

    /**
     * Request headers, length and send time come from the values captured on the response when the
     * request was finally sent. The request object's own date is logged as CREATE_TIME.
     */
    public <K> String write(HttpResponse<K> response, HttpRequestConfig config) {
        if(config != null && (config.isLog() || config.isDatabaseLog())) {
            HttpRequest request = response.request;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ORIGIN_URL", request.getOriginUrl());
            jsonObject.addProperty("URL", request.getUrl());
            jsonObject.addProperty("HTTP_METHOD", request.getMethod().toString());

            jsonObject.add("REQUEST_HEADER", headers(config, response.finalRequestHeaders));
            jsonObject.addProperty("REQUEST_LENGTH", humanReadableByteCount(response.finalRequestLength, true));

            if(request.getDate() != null) {
                jsonObject.addProperty("CREATE_TIME", formatDate(request.getDate()));
            }
            if(response.finalRequestDate != null) jsonObject.addProperty("REQUEST_TIME", formatDate(response.finalRequestDate));
            jsonObject.add("PARAMS", params(config, request.getParams()));

            jsonObject.add("PARTS", parts(request.getParts()));
            jsonObject.add("REQUEST_BODY", body(request.getBody()));

            jsonObject.addProperty("DURATION", response.duration + "ms");
            jsonObject.addProperty("HTTP_CODE", String.valueOf(response.httpCode));
            jsonObject.add("RESPONSE_HEADER", headers(config, response.headers));
            jsonObject.addProperty("RESPONSE_LENGTH", humanReadableByteCount(response.contentLength, true));

            if(response.date != null) jsonObject.addProperty("RESPONSE_TIME", formatDate(response.date));
            // Without printContent the JSON has no RESPONSE_BODY key at all.
            if(config.getPrintContent()) {
                jsonObject.add("RESPONSE_BODY", response(config, response));
            }
            jsonObject.add("ERROR", error(response.getErrors()));
            String json = gson.toJson(jsonObject);
            return json;
        }
        return null;
    }

    /**
     * Request-only variant that reads the request's own headers and has no length, timing, status
     * or error fields.
     */
    public String write(HttpRequest request, HttpRequestConfig config) {
        if(config != null && (config.isLog() || config.isDatabaseLog())) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ORIGIN_URL", request.getOriginUrl());
            jsonObject.addProperty("URL", request.getUrl());
            jsonObject.addProperty("HTTP_METHOD", request.getMethod().toString());

            jsonObject.add("REQUEST_HEADER", headers(config, request.getHeaders()));

            if(request.getDate() != null) {
                jsonObject.addProperty("CREATE_TIME", formatDate(request.getDate()));
            }
            jsonObject.add("PARAMS", params(config, request.getParams()));
            jsonObject.add("PARTS", parts(request.getParts()));
            jsonObject.add("REQUEST_BODY", body(request.getBody()));

            String json = gson.toJson(jsonObject);
            return json;
        }
        return null;
    }

    /**
     * A null body gives an empty object, so REQUEST_BODY is always present.
     */
    private JsonObject body(HttpBody body) {
        JsonObject requestBody = new JsonObject();
        if(body != null) {
            requestBody = body.toJsonObject();
        }
        return requestBody;
    }

    /**
     * Starts from the response's own JSON form and censors it only when the sensitive list is
     * non-empty; a null response gives an empty object. The cast holds because censoring a
     * JsonObject returns a new JsonObject.
     */
    public <K> JsonObject response(HttpRequestConfig config, HttpResponse<K> response) {
        JsonObject content = new JsonObject();
        List<String> johnDoeResponse = config.getSensitiveResponse();
        if(response != null) {
            content = response.toJson();
            if(johnDoeResponse.size() > 0) {
                content = (JsonObject)censorResponse(johnDoeResponse, content);
            }
        }
        return content;
    }

    /**
     * Builds a censored copy and does not edit the input. In objects, a matching key has its whole
     * value replaced by HIDDEN_INFO, even a nested object or array, and the other keys are
     * recursed into. Arrays are copied element by element, and primitives and JSON null come back
     * unchanged. With the list ["token"], {"d":[{"token":"x","id":1}]} becomes
     * {"d":[{"token":"****","id":1}]}.
     */
    private JsonElement censorResponse(List<String> johnDoeResponse, JsonElement node) {
        if(node != null) {
            if(node.isJsonObject()) {
                JsonObject jsonObject = node.getAsJsonObject();
                JsonObject copy = new JsonObject();
                Set<String> keys = jsonObject.keySet();
                for(String key : keys) {
                    if(johnDoeResponse.contains(key)) {
                        copy.addProperty(key, HIDDEN_INFO);
                    } else {
                        copy.add(key, censorResponse(johnDoeResponse, jsonObject.get(key)));
                    }
                }
                return copy;
            } else if(node.isJsonArray()) {
                JsonArray jsonArray = node.getAsJsonArray();
                JsonArray copy = new JsonArray();
                for(int i=0; i<jsonArray.size(); i++) {
                    copy.add(censorResponse(johnDoeResponse, jsonArray.get(i)));
                }
                return copy;
            }
        }
        return node;
    }

    /**
     * Keys are matched exactly through List.contains, so the match is case-sensitive. Params that
     * are not sensitive write themselves into the copy under their key through addToJson.
     */
    private JsonObject params(HttpRequestConfig config, Map<String, Param> params) {
        JsonObject copy = new JsonObject();
        List<String> johnDoeParams = config.getSensitiveParam();
        if(params != null && params.size() > 0) {
            for (Map.Entry<String, Param> entry : params.entrySet()) {
                String key = entry.getKey();
                Param param = entry.getValue();
                if(johnDoeParams.contains(key)) { //if sensitive, we do hide data
                    copy.addProperty(key, HIDDEN_INFO);
                } else {
                    param.addToJson(copy, key);
                }
            }
        }
        return copy;
    }

    private JsonArray parts(List<HttpPart> parts) {
        JsonArray array = new JsonArray();
        if(parts != null && parts.size() > 0) {
            for (HttpPart part : parts) {
                array.add(part.toJsonObject());
            }
        }
        return array;
    }

    /**
     * Header names are compared exactly, so a sensitive entry "Authorization" does not hide a
     * header sent as "authorization".
     */
    private JsonObject headers(HttpRequestConfig config, Map<String, String> headers) {
        JsonObject copy = new JsonObject();
        List<String> johnDoeHeaders = config.getSensitiveHeader();
        if(headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                if(johnDoeHeaders.contains(key)) { //if sensitive, we do hide data
                    copy.addProperty(key, HIDDEN_INFO);
                } else {
                    copy.addProperty(key, val);
                }
            }
        }
        return copy;
    }

    /**
     * Null and empty messages are dropped, and the rest are flattened onto one line so each error
     * stays a single JSON string.
     */
    private JsonArray error(List<String> error) {
        JsonArray array = new JsonArray();
        for(int i=0; i<error.size(); i++) {
            if(error.get(i) != null && error.get(i).length()>0) {
                array.add(removeNewLineSymbol(error.get(i)));
            }
        }
        return array;
    }

    /**
     * The exponent is the floor of log base unit of bytes, and it picks the prefix letter. With si
     * set, 1500 bytes gives about 1.06, so exp is 1, the prefix is k and the output is "1.5 kB".
     * Values below unit print as plain bytes, such as "999 B", and with si off the prefix gains an
     * i, as in "KiB".
     */
    private String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        double ePow = Math.log(bytes) / Math.log(unit);
        int exp = (int) ePow;
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.CHINA, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Cuts content to contentLength characters only when the limit is non-null, non-negative and
     * shorter than the text.
     */
    private String removeExtraLength(String content, Integer contentLength) {
        if(contentLength != null && contentLength >= 0 && content.length() > contentLength) {
            return content.substring(0, contentLength);
        }
        return content;
    }

    private String removeNewLineSymbol(String stringWithWhiteSpaces) {
        // CRLF is replaced first, so "a\r\nb" becomes "a/r/nb". If bare LF went first, the result
        // would be "a\r/nb" with the carriage return still in it.
        String fixedString = stringWithWhiteSpaces.replaceAll("\\r\\n", "/r/n");
        fixedString = fixedString.replaceAll("\\n", "/n");
        return fixedString;
    }
}
