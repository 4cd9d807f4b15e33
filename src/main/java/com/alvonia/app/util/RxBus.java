package com.alvonia.app.util;

import rx.d_2;

public final class RxBus {

    private static final String TAG = RxBus.class.getSimpleName();
    private static volatile RxBus instance;

    private RxBus() {
    }

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    private rx.g.b<Object, Object> subject = new rx.g.b<>(rx.g.a.f());

    public <T> d_2<T> toObservable(Class<T> eventType) {
        return subject.c().b(eventType).d();
    }
}
