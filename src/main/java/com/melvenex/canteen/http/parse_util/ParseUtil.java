/*
 * Wraps one shared lenient Gson to turn JSON text into an object of a given class or type, or into
 * a list of a given element class. Malformed JSON yields null instead of an exception, so callers
 * must null-check the result.
 */
package com.melvenex.canteen.http.parse_util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ParseUtil {
    private static final Gson gson = new GsonBuilder().setLenient().create();

    private ParseUtil(){

    }

    public static <T> T parseDto(String message, Type typeOfT) {
        T parseDto = null;
        try {
            parseDto = gson.fromJson(message, typeOfT);
        } catch (JsonSyntaxException ex) {}
        return parseDto;
    }

    public static <T> T parseDto(String message, Class<T> classOfT) {
        T parseDto = null;
        try {
            parseDto = gson.fromJson(message, classOfT);
        } catch (JsonSyntaxException ex) {}
        return parseDto;
    }

    /**
     * A plain List.class would give Gson no element type, so ListOf supplies List<clazz> and each
     * element is built as clazz.
     */
    public static <T> List<T> parseDtoList(String message, Class<T> clazz) {
        List<T> parseDtoList = null;
        try {
            parseDtoList = gson.fromJson(message, new ListOf(clazz));
        } catch (JsonSyntaxException ex) {}
        return parseDtoList;
    }

    /**
     * Minimal ParameterizedType describing List<wrapped>; the owner type is null because List is
     * not a nested type.
     */
    private static class ListOf<X> implements ParameterizedType {
        private final Class<?> wrapped;

        public ListOf(Class<X> wrapped) {
            this.wrapped = wrapped;
        }

        public Type[] getActualTypeArguments() {
            return new Type[] {wrapped};
        }

        public Type getRawType() {
            return List.class;
        }

        public Type getOwnerType() {
            return null;
        }
    }
}
