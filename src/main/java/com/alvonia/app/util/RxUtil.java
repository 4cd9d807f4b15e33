/*
 * Schedules Observable work on the IO pool and delivers the results on the Android main thread.
 */
package com.alvonia.app.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtil {

    /**
     * Subscribe on the IO thread and observe on the main thread.
     */
    public static <T> Observable<T> applyIoMain(Observable<T> o) {
        return o.compose(RxUtil.<T>ioMainTransformer());
    }

    /**
     * Returns the shared IoMainTransformer cast to the caller's element type. The unchecked cast
     * works because the transformer only changes schedulers and never the elements.
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> ioMainTransformer() {
        return (Observable.Transformer<T, T>) IoMainTransformer.getInstance();
    }

    /**
     * subscribeOn sets where the source runs, and observeOn moves downstream callbacks to the main
     * thread, where UI updates must happen.
     */
    static Observable subscribeIoMain(Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
