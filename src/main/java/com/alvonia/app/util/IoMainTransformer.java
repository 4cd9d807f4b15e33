/*
 * Singleton Transformer with raw types that hands any Observable to RxUtil.subscribeIoMain. RxUtil
 * casts it to a typed Transformer, so this one instance serves every element type.
 */
package com.alvonia.app.util;

import rx.Observable;

final class IoMainTransformer implements Observable.Transformer {
    private static final IoMainTransformer INSTANCE = new IoMainTransformer();

    private IoMainTransformer() {
    }

    @SuppressWarnings("unchecked")
    public static Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RxUtil.subscribeIoMain((Observable) o);
    }
}
