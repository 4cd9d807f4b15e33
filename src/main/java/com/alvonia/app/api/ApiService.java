/*
 * Retrofit declaration of the backend endpoints; each method returns an RxJava Observable through
 * the adapter set in RetrofitClient. Query maps become URL query parameters, which SignInterceptor
 * then reads and signs. POST bodies are sent as JSON by the Gson converter and are not part of the
 * signature.
 */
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

import rx.Observable;

public interface ApiService {

    @POST("qdba/lrecord")
    Observable<HttpBaseModel> submitLrecord(@Body LrecordApiModel lrecord);

    /**
     * 获取贷款列表
     */
    @GET("qdba/list")
    Observable<LoanListResult> getLoanList(@QueryMap Map<String, String> option);

    /**
     * 获取版本更新信息
     */
    @GET("app/version")
    Observable<VersionResultModel> getVersion();

    /**
     * 首页数据
     */
    @GET("qdba/home")
    Observable<HomeResultModel> getHome(@QueryMap Map<String, String> option);

    /**
     * 申请记录列表
     */
    @GET("qdba/applylist")
    Observable<ApplyRecordResultModel> getApplyList(@QueryMap Map<String, String> option);

    /**
     * Takes no parameters, but the interceptor still appends e, client, json and k to the query.
     */
    @GET("qdba/config")
    Observable<ConfigResultModel> getConfig();

    /**
     * 意见反馈
     */
    @POST("app/feedback")
    Observable<HttpBaseModel> submitFeedback(@Body FeedbackApiModel feedbackApiModel);
}
