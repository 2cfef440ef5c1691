/*
 * Factory of RxJava transformers for raw response strings. The object, array and string parsers
 * each wrap the JSON in a Result, and normal() returns the shared NetWorkTransformer instance.
 */
package com.telrolin.common.http.observable;

import io.reactivex.ObservableTransformer;

/**
 * 解析网络请求结果
 */
public class FRxCompose {
    public static <T> JsonObjectParesTransformer<T> JsonObject(Class<T> zClass) {
        return new JsonObjectParesTransformer<>(zClass);
    }


    public static <T> JsonArrayParseTransformer<T> JsonArray(Class<T> zClass) {
        return new JsonArrayParseTransformer<>(zClass);
    }

    public static JsonStringParesTransformer JsonString() {
        return new JsonStringParesTransformer();
    }

    public static ObservableTransformer<String, String> normal() {
        return NetWorkTransformer.instance();
    }
}
