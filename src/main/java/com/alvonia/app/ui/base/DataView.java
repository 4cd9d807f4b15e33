/*
 * Callbacks that a paged-list presenter drives. The pagination flag of showError tells a failed
 * later page apart from a failed first page.
 */
package com.alvonia.app.ui.base;

/**
 * A paged list screen: a first page, more pages appended, and its loading states.
 */
public interface DataView<T> extends BaseView {
    void showLoading();

    void hideLoading();

    void onLoadComplete();

    void showLoans(T data);

    void appendLoans(T data);

    void showError(boolean pagination, String msg);

    void setRefreshing(boolean refreshing);
}
