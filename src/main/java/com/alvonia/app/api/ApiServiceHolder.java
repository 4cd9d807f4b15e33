/*
 * Lazily creates one ApiService under LOCK on the first call and returns that same instance on
 * every later call.
 */
package com.alvonia.app.api;

public class ApiServiceHolder {
    protected static final Object LOCK = new Object();
    public static ApiService service = null;

    public static ApiService getService(){
        synchronized(LOCK){
            if (service == null) {
                RetrofitClient retrofitClient = new RetrofitClient();
                service = retrofitClient.getApiService();
            }
            return service;
        }

    }
}
