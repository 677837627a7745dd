/*
 * Converts a raw HTTP result (status, body, transport error text) into a ZysHttpResponse. Each
 * public parseResponse variant only decides how a 200 body becomes data, and passes that decision
 * as a DataParser to the private dispatcher. The dispatcher stores the body in rawResponse, runs
 * the parser only for 200, and sets fixed codes for 404 and 401. It hands 500 and all other
 * statuses to helpers that read an error object from the body, falling back to the transport
 * message or ERR_MSG.
 */
package com.melvenex.canteen.http.zys;

import com.melvenex.canteen.http.parse_util.ParseUtil;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.dto.FiveHundredDto;
import com.melvenex.canteen.http.zys.dto.Non500Or200Dto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 公司网络请求响应值解析工具
 */
public class ZysApiUtil {
    private static final String ERR_MSG = "网络请求出现错误";

    /**
     * Decides how a 200 body becomes data; the dispatcher calls it only for status 200.
     */
    private interface DataParser<T> {
        T parse(String rawResponse);
    }

    @Deprecated
    public ZysApiUtil() {
    }

    /**
     * @param type 目标对象的类型
     * @param <T>  目标对象的类型
     * @return 通用洵上响应
     */
    @Deprecated
    public <T> ZysHttpResponse<T> parseResponse(final StringResponse rawResponse, final Type type) {
        return parseResponse(rawResponse, new DataParser<T>() {
            @Override
            public T parse(String s) {
                // s is the same string as rawResponse.response, so a null or empty body yields
                // null data without calling ParseUtil.
                if (s == null || s.length() == 0) {
                    return null;
                }
                return ParseUtil.parseDto(rawResponse.response, type);
            }
        });
    }

    /**
     * @param aClass 目标对象的类型
     * @param <T>    目标对象的类型
     * @return 通用洵上响应
     */
    public static <T> ZysHttpResponse<List<T>> parseResponseToList(final StringResponse rawResponse, final Class<T> aClass) {
        return parseResponse(rawResponse, new DataParser<List<T>>() {
            @Override
            public List<T> parse(String s) {
                // Same guard here: a null or empty body gives null, not an empty list.
                if (s == null || s.length() == 0) {
                    return null;
                }
                return ParseUtil.parseDtoList(rawResponse.response, aClass);
            }
        });
    }

    /**
     * @param aClass 目标对象的类型
     * @param <T>    目标对象的类型
     * @return 通用洵上响应
     */
    public static <T> ZysHttpResponse<T> parseResponse(final StringResponse rawResponse, final Class<T> aClass) {
        return parseResponse(rawResponse, new DataParser<T>() {
            @Override
            public T parse(String s) {
                if (s == null || s.length() == 0) {
                    return null;
                }
                return ParseUtil.parseDto(rawResponse.response, aClass);
            }
        });
    }

    /**
     * @return 通用洵上响应
     */
    public static ZysHttpResponse<String> parseResponse(StringResponse rawResponse) {
        // The body text becomes data unchanged, so this variant never parses anything.
        return parseResponse(rawResponse, new DataParser<String>() {
            @Override
            public String parse(String s) {
                return s;
            }
        });
    }

    /**
     * rawResponse keeps the body for every status; success is true only on the 200 path, and error
     * paths leave data null.
     */
    private static <T> ZysHttpResponse<T> parseResponse(StringResponse rawResponse, DataParser<T> parser) {
        ZysHttpResponse<T> res = new ZysHttpResponse<>();
        res.rawResponse = rawResponse.response;
        switch (rawResponse.httpCode) {
            case 200:
                res.data = parser.parse(rawResponse.response);
                res.success = true;
                break;
            // 404 and 401 ignore the body: errorCode is the status as text and errorMessage is the
            // transport message, or a fixed default when that is null or empty.
            case 404:
                res.success = false;
                res.errorCode = String.valueOf(404);
                if (rawResponse.errorMessage != null && rawResponse.errorMessage.length() != 0) {
                    res.errorMessage = rawResponse.errorMessage;
                } else {
                    res.errorMessage = "接口不存在";
                }
                break;
            case 401:
                res.success = false;
                res.errorCode = String.valueOf(401);
                if (rawResponse.errorMessage != null && rawResponse.errorMessage.length() != 0) {
                    res.errorMessage = rawResponse.errorMessage;
                } else {
                    res.errorMessage = "请先登录";
                }
                break;
            case 500:
                parse500ErrorResponse(rawResponse, res);
                break;
            // Every other status, including other 2xx and 3xx codes, becomes an error whose body
            // is read as Non500Or200Dto.
            default:
                parseOtherErrorResponse(rawResponse, res);
                break;
        }
        return res;
    }

    private static <T> void parseOtherErrorResponse(StringResponse rawResponse, ZysHttpResponse<T> res) {
        int code = rawResponse.httpCode;
        Non500Or200Dto dto = ParseUtil.parseDto(rawResponse.response, Non500Or200Dto.class);
        if (dto != null) {
            // A non-empty errCode from the body wins; status 403 with an empty errCode gives
            // errorCode "403".
            if (dto.errCode != null && dto.errCode.length() > 0) {
                res.errorCode = dto.errCode;
            } else {
                res.errorCode = String.valueOf(code);
            }
            if (dto.errMsg != null && dto.errMsg.length() > 0) {
                res.errorMessage = dto.errMsg;
            } else {
                // No ERR_MSG default here, unlike the branch for an unparsed body, so errorMessage
                // can stay null.
                res.errorMessage = rawResponse.errorMessage;
            }
        } else {
            // The body gave no dto: code and message come from the transport, with ERR_MSG as the
            // last resort.
            res.errorCode = String.valueOf(code);
            if (rawResponse.errorMessage != null && rawResponse.errorMessage.length() != 0) {
                res.errorMessage = rawResponse.errorMessage;
            } else {
                res.errorMessage = ERR_MSG;
            }
        }
        res.success = false;
    }

    private static <T> void parse500ErrorResponse(StringResponse rawResponse, ZysHttpResponse<T> res) {
        int code = rawResponse.httpCode;
        FiveHundredDto dto = ParseUtil.parseDto(rawResponse.response, FiveHundredDto.class);
        if (dto != null) {
            // The body code counts only when positive: a parsed code of 10023 gives "10023", while
            // 0 or a negative code gives "500".
            if (dto.code > 0) {
                res.errorCode = String.valueOf(dto.code);
            } else {
                res.errorCode = "500";
            }
            if (dto.message != null && dto.message.length() > 0) {
                res.errorMessage = dto.message;
            } else {
                res.errorMessage = rawResponse.errorMessage;
            }
        } else {
            // code is always 500 here, since only the 500 case calls this helper.
            res.errorCode = String.valueOf(code);
            if (rawResponse.errorMessage != null && rawResponse.errorMessage.length() != 0) {
                res.errorMessage = rawResponse.errorMessage;
            } else {
                res.errorMessage = ERR_MSG;
            }
        }
        res.success = false;
    }
}
