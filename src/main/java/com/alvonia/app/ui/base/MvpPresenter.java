/*
 * Contract a fragment uses to connect its presenter to a view and to disconnect it.
 */
package com.alvonia.app.ui.base;

public interface MvpPresenter {
    void attachView(BaseView view);

    void detachView();
}
