package com.syvaNo.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型类型工具类
 */
public class TypeUtils {

    /**
     * The type argument at index that a subclass of genericSuper fixes for it. The class chain of
     * clazz is walked up to the class whose superclass is genericSuper.
     *
     * @throws IllegalArgumentException when clazz does not extend genericSuper with type arguments
     */
    public static Type getGenericType(Class<?> clazz, Class<?> genericSuper, int index) {
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == genericSuper) {
                return ((ParameterizedType) superType).getActualTypeArguments()[index];
            }
            current = current.getSuperclass();
        }
        throw new IllegalArgumentException(clazz + " does not give type arguments to " + genericSuper);
    }
}
