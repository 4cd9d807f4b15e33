package com.alvonia.app.util;

import rx.d_2;

public class RxUtil {

    /**
     * Subscribe on the IO thread and observe on the main thread.
     */
    public static <T> rx.d_2<T> applyIoMain(rx.d_2<T> o) {
        return o.a((rx.d_2.c<T, T>) ioMainTransformer());
    }

    @SuppressWarnings("unchecked")
    public static <T> rx.d_2.c<T, T> ioMainTransformer() {
        return (rx.d_2.c<T, T>) IoMainTransformer.getInstance();
    }

    static d_2 subscribeIoMain(rx.d_2 observable) {
        return observable
                .b(rx.f.a.b())
                .a(rx.a.b.a.a());
    }
}
