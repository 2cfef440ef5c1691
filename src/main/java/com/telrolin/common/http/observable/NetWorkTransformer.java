/*
 * Transformer that moves the subscription of a String stream onto RxJava's io scheduler, meant to
 * be applied with compose.
 */
package com.telrolin.common.http.observable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/** Runs the request on the io scheduler. */
public class NetWorkTransformer<T> implements ObservableTransformer<String, String> {

    public static ObservableTransformer<String, String> instance() {
        return new NetWorkTransformer<>();
    }

    @Override
    public ObservableSource<String> apply(Observable<String> upstream) {
        // Only the subscription moves; downstream work stays on io threads unless an observeOn
        // follows.
        return upstream.subscribeOn(Schedulers.io());
    }
}
