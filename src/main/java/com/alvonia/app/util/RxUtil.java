package com.alvonia.app.util;

import rx.Observable;

public class RxUtil {

    /**
     * Subscribe on the IO thread and observe on the main thread.
     */
    public static <T> rx.Observable<T> applyIoMain(rx.Observable<T> o) {
        return o.compose((rx.Observable.Transformer<T, T>) ioMainTransformer());
    }

    @SuppressWarnings("unchecked")
    public static <T> rx.Observable.Transformer<T, T> ioMainTransformer() {
        return (rx.Observable.Transformer<T, T>) IoMainTransformer.getInstance();
    }

    static Observable subscribeIoMain(rx.Observable observable) {
        return observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
