/*
 * Copies one response onto another by reflection: each public instance field of the source,
 * inherited ones included, is set on the target's public field of the same name, and the source's
 * errors are then passed to the target.
 */
package com.melvenex.canteen.http;

import com.melvenex.canteen.http.response.HttpResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 把一个响应的公有字段和错误复制到另一个响应上，同名字段才复制。
 */
public class ResponseCopyTool {
    /**
     * to must not be null; a null from returns to untouched, errors included.
     */
    public static <T extends HttpResponse<?>> T copyFromTo(HttpResponse<?> from, T to) {
        if (from == null) return to;
        for (Field field : from.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
            try {
                Field target = to.getClass().getField(field.getName());
                // A missing field, a type that doesn't fit or refused access is swallowed, and
                // that target field keeps its value.
                target.set(to, field.get(from));
            } catch (Exception ignore) {
                // no such field or another type: not copied
            }
        }
        to.errors(from.getErrors());
        return to;
    }
}
