/*
 * Copies the public fields of a byte-array response onto another response by reflection, then
 * appends its errors, so a typed response takes over the status, headers and timing.
 */
package com.melvenex.canteen.http.util;

import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.HttpResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ResponseCopyUtil {
    /**
     * 通过反射将字节数组的返回响应的内容和错误代码等复制给另一个响应
     *
     * @param source 字节数组响应对象
     * @param target <T> 转换类型
     * @param <K>    转换类型中的真实对象类型
     * @param <T>    继承自HttpResponse<T>转换类型
     */
    public static <K, T extends HttpResponse<K>> void copyFromArrayResponse(ByteArrayResponse source, T target) {
        // getFields returns only public fields, inherited ones included; the private errors list
        // is not among them, which is why errors() is called at the end.
        Field[] fields = source.getClass().getFields();
        for (Field sourceField : fields) {
            boolean access = sourceField.isAccessible();
            if (!sourceField.isAccessible()) {
                sourceField.setAccessible(true);
            }
            if (sourceField.isAccessible()) {
                try {
                    // getField throws when the target lacks the field; the catch below prints the
                    // exception and the loop goes on with the next field.
                    Field markedField = target.getClass().getField(sourceField.getName());
                    if (markedField == null) continue;
                    if (Modifier.isFinal(sourceField.getModifiers())) continue;
                    markedField.set(target, sourceField.get(source));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            sourceField.setAccessible(access);
        }
        target.errors(source.getErrors());
    }
}
