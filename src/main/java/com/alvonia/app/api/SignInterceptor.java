/*
 * One shared, stateless interceptor that hands each request to RetrofitClient.signAndProceed; the
 * private constructor keeps INSTANCE the only object.
 */
package com.alvonia.app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * APIs request security interceptor
 */
final class SignInterceptor implements Interceptor {

  private static final SignInterceptor INSTANCE = new SignInterceptor();

  private SignInterceptor() {

  }

  public static Interceptor getInstance() {
    return INSTANCE;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    return RetrofitClient.signAndProceed(chain);
  }


}
