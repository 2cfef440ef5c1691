/*
 * Wraps each raw response string in a Result whose datas is left as the unparsed datas text, after
 * NetWorkTransformer has run. Parsing runs on the computation scheduler and results arrive on the
 * Android main thread.
 */
package com.telrolin.common.http.observable;

import com.telrolin.common.bean.Result;
import com.telrolin.common.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class JsonStringParesTransformer implements ObservableTransformer<String, Result<String>> {
    @Override
    public ObservableSource<Result<String>> apply(Observable<String> upstream) {
        return upstream.compose(new NetWorkTransformer<>())
                .subscribeOn(Schedulers.computation())
                .flatMap(response -> {
                    // Unlike the object and array parsers, there is no fallback here, so a missing
                    // datas keeps whatever getValue returned.
                    String datasStr = GsonUtils.getValue(GsonUtils.parseJson(response), "datas");
                    // The whole response is read as a raw Result only to copy its envelope fields.
                    Result ret = GsonUtils.fromJson(response, Result.class);
                    Result<String> result = new Result<>();
                    result.accessToken = ret.accessToken;
                    result.message = ret.message;
                    result.ok = ret.ok;
                    result.sign = ret.sign;
                    result.status = ret.status;
                    result.timestamp = ret.timestamp;
                    result.datas = datasStr;
                    return Observable.just(result);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
