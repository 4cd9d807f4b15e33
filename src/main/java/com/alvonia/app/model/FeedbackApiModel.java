package com.alvonia.app.model;

/**
 * 意见反馈
 */
public class FeedbackApiModel {
}
