package com.alvonia.app.model;

/**
 * 分享配置
 */
public class ShareModel {
}
