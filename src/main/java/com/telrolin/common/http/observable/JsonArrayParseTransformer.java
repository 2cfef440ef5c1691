/*
 * Turns a stream of raw JSON response strings into Result objects whose datas field is a typed
 * list. Each string first passes through NetWorkTransformer and is parsed on the computation
 * scheduler. The finished Result is delivered on the Android main thread.
 */
package com.telrolin.common.http.observable;

import android.text.TextUtils;

import com.telrolin.common.bean.ParameterTypeImpl;
import com.telrolin.common.bean.Result;
import com.telrolin.common.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class JsonArrayParseTransformer<T> implements ObservableTransformer<String, Result<List<T> >> {

    /**
     * Element class kept at runtime, because the generic T is erased and cannot name the list's
     * element type by itself.
     */
    private final Class<T> zClass;

    public JsonArrayParseTransformer(Class<T> zClass) {
        this.zClass = zClass;
    }

    @Override
    public ObservableSource<Result<List<T>>> apply(Observable<String> upstream) {
        return upstream.compose(new NetWorkTransformer<>())
                .subscribeOn(Schedulers.computation())
                .flatMap(response -> {
                    // Reads datas as a string. When it is null or empty, the next line parses "[]"
                    // instead, so subscribers get an empty list.
                    String datasStr = GsonUtils.getValue(GsonUtils.parseJson(response), "datas");
                    // Builds the List-of-zClass type at runtime from the stored class so the array
                    // can be read with a concrete element type.
                    List<T> data = (List<T>) GsonUtils.fromArray(TextUtils.isEmpty(datasStr) ? "[]" : datasStr, new ParameterTypeImpl(List.class, new Type[]{zClass}));
                    // The whole response is parsed again as a raw Result only to copy its envelope
                    // fields. Its datas is then replaced by the typed list.
                    Result ret = GsonUtils.fromJson(response, Result.class);
                    Result<List<T>> result = new Result<>();
                    result.accessToken = ret.accessToken;
                    result.message = ret.message;
                    result.ok = ret.ok;
                    result.sign = ret.sign;
                    result.status = ret.status;
                    result.timestamp = ret.timestamp;
                    result.datas = data;
                    return Observable.just(result);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


}
