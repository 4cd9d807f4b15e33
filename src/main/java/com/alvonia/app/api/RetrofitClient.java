/*
 * Builds the Retrofit ApiService and holds the request-signing routine. Every request passes
 * SignInterceptor first. It calls signAndProceed to add a timestamp, the channel, a fixed json
 * flag and an HMAC-SHA1 signature to the query string. The logging interceptor comes next, so it
 * logs the signed URL. Responses are parsed by Gson with a fixed date format.
 */
package com.alvonia.app.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvonia.app.MyApplication;
import com.alvonia.app.util.Logger;
import com.alvonia.app.util.ChannelUtil;
import com.alvonia.app.util.HmacUtil;
import com.alvonia.app.model.HttpParameterModel;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private ApiService apiService;

    public RetrofitClient() {
        /**
         * 安全校验
         */
        final Interceptor securityInterceptor = SignInterceptor.getInstance();

        //日志拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        //okhttp配置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(securityInterceptor)
                .addInterceptor(logging)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://www.lender.example/"))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The signature input is the values only, not the names: existing query values plus e, client
     * and json, sorted by HttpParameterModel's own ordering and joined with no separator. For
     * example, a request with page=1 contributes 1, the added json parameter contributes f, and
     * the timestamp and channel add their values.
     */
    static Response signAndProceed(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        List<HttpParameterModel> list = new ArrayList<>();
        Set<String> names = url.queryParameterNames();
        for (int i = 0; i < names.size(); i++) {
            Logger.debug("ApiRetrofit", url.queryParameterName(i) + "--->" + url.queryParameterValue(i));
            HttpParameterModel httpParameterModel = new HttpParameterModel();
            httpParameterModel.setKey(url.queryParameterName(i));
            httpParameterModel.setValues(url.queryParameterValue(i));
            list.add(httpParameterModel);
        }
        // Seconds, not milliseconds; integer division drops the fraction.
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        HttpParameterModel timeParameter = new HttpParameterModel();
        timeParameter.setKey("e");
        timeParameter.setValues(time);
        list.add(timeParameter);

        String client = ChannelUtil.getChannel(MyApplication.getInstance());
        HttpParameterModel clientParameter = new HttpParameterModel();
        clientParameter.setKey("client");
        clientParameter.setValues(client);
        list.add(clientParameter);

        HttpParameterModel jsonParameter = new HttpParameterModel();
        jsonParameter.setKey("json");
        jsonParameter.setValues("f");
        list.add(jsonParameter);

        Collections.sort(list);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            HttpParameterModel model = list.get(i);
            buffer.append(model.getValues());
        }
        String k = HmacUtil.hmacSha1(buffer.toString(), "YOUR_SIGN_KEY");
        // setEncodedQueryParameter replaces any existing value for each name, so these four appear
        // once. client and k are URL-encoded first because the encoded setter expects
        // already-escaped text, while e (digits) and json (f) need no escaping.
        HttpUrl signedUrl = url.newBuilder().setEncodedQueryParameter("client", URLEncoder.encode(client, "UTF-8")).setEncodedQueryParameter("e", time).setEncodedQueryParameter("json", "f").setEncodedQueryParameter("k", URLEncoder.encode(k, "UTF-8")).build();
        return chain.proceed(request.newBuilder().url(signedUrl).build());
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * 初始化gson
     *
     * @return gson的时候转化时间格式
     */
    public Gson createGson() {
        // Dates are read and written in this pattern, where T and Z are literal characters.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();
    }
}
