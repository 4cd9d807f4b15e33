package com.alvonia.app.model;

/**
 * 申请记录列表
 */
public class ApplyRecordResultModel extends HttpBaseModel {
}
