/*
 * Turns each raw JSON response string into a Result whose datas field is one object of the given
 * class. Strings pass through NetWorkTransformer first, are parsed on the computation scheduler
 * and are delivered on the Android main thread.
 */
package com.telrolin.common.http.observable;

import android.text.TextUtils;

import com.telrolin.common.bean.Result;
import com.telrolin.common.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class JsonObjectParesTransformer<T> implements ObservableTransformer<String, Result<T>> {

    /**
     * Target class for datas, needed at runtime since T is erased.
     */
    private final Class<T> zClass;

    public JsonObjectParesTransformer(Class<T> zClass) {
        this.zClass = zClass;
    }

    @Override
    public ObservableSource<Result<T>> apply(Observable<String> upstream) {
        return upstream.compose(new NetWorkTransformer<>())
                .subscribeOn(Schedulers.computation())
                .flatMap(response -> {
                    String datasStr = GsonUtils.getValue(GsonUtils.parseJson(response), "datas");
                    // A null or empty datas is parsed as "{}", so datas becomes an object of
                    // zClass built from an empty JSON object rather than being skipped.
                    T data = GsonUtils.fromJson(TextUtils.isEmpty(datasStr) ? "{}" : datasStr, zClass);
                    // The full response is read as a raw Result only for its envelope fields,
                    // which are copied one by one into the typed Result.
                    Result ret = GsonUtils.fromJson(response, Result.class);
                    Result<T> result = new Result<>();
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
