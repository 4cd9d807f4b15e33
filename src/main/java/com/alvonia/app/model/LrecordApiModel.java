package com.alvonia.app.model;

/**
 * 申请记录
 */
public class LrecordApiModel {
}
