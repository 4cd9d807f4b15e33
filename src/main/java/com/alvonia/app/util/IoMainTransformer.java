package com.alvonia.app.util;

import rx.d_2;

final class IoMainTransformer implements d_2.c {
    private static final IoMainTransformer INSTANCE = new IoMainTransformer();

    private IoMainTransformer() {
    }

    @SuppressWarnings("unchecked")
    public static d_2.c getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RxUtil.subscribeIoMain((rx.d_2) o);
    }
}
