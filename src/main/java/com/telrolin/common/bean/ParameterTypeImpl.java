/*
 * Describes a generic type built at runtime from a raw class and its type arguments, for example
 * raw CommonResponse with the argument UserInfo. A null argument array becomes an empty one, and
 * the owner type is null, as for a top-level class.
 */
package com.telrolin.common.bean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterTypeImpl implements ParameterizedType {
    private final Class<?> raw;
    private final Type[] args;

    public ParameterTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
