package com.alvonia.app.ui.base;

/**
 * What a presenter talks to.
 */
public interface BaseView {
}
