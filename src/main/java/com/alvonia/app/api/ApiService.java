package com.alvonia.app.api;

import com.alvonia.app.model.ApplyRecordResultModel;
import com.alvonia.app.model.ConfigResultModel;
import com.alvonia.app.model.FeedbackApiModel;
import com.alvonia.app.model.HomeResultModel;
import com.alvonia.app.model.HttpBaseModel;
import com.alvonia.app.model.LoanListResult;
import com.alvonia.app.model.LrecordApiModel;
import com.alvonia.app.model.VersionResultModel;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.d_2;

/**
 * Paths are relative to the base URL set in RetrofitClient. Every call passes through
 * SignInterceptor before it is sent.
 */
public interface ApiService {

    /**
     * The body is turned into JSON by the Gson converter from RetrofitClient, using its date
     * format.
     */
    @POST("qdba/lrecord")
    d_2<HttpBaseModel> submitLrecord(@Body LrecordApiModel lrecord);

    /**
     * 获取贷款列表
     */
    @GET("qdba/list")
    d_2<LoanListResult> getLoanList(@QueryMap Map<String, String> option);

    /**
     * 获取版本更新信息
     */
    @GET("app/version")
    d_2<VersionResultModel> getVersion();

    /**
     * 首页数据
     */
    @GET("qdba/home")
    d_2<HomeResultModel> getHome(@QueryMap Map<String, String> option);

    /**
     * 申请记录列表
     */
    @GET("qdba/applylist")
    d_2<ApplyRecordResultModel> getApplyList(@QueryMap Map<String, String> option);

    /**
     * This takes no parameters, but the request is still signed from the time, the channel and
     * fixed values.
     */
    @GET("qdba/config")
    d_2<ConfigResultModel> getConfig();

    /**
     * 意见反馈
     */
    @POST("app/feedback")
    d_2<HttpBaseModel> submitFeedback(@Body FeedbackApiModel feedbackApiModel);
}
