/*
 * Event bus for the whole process, backed by one serialized PublishSubject and reached through
 * getInstance.
 */
package com.alvonia.app.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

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

    /**
     * Serializing the subject lets several threads feed it. PublishSubject gives each subscriber
     * only the events emitted after it subscribed.
     */
    private SerializedSubject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    /**
     * Each subscriber sees only events of the requested class or its subtypes, buffered when it
     * cannot keep up.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.asObservable().ofType(eventType).onBackpressureBuffer();
    }
}
