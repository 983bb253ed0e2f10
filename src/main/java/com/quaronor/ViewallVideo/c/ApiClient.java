/*
 * Builds the Retrofit instances that the presenters use to reach the app feed API, with Gson
 * conversion and RxJava 2 call adaptation so interface methods return Observables. getRetrofit
 * builds one shared instance on first use and returns it afterwards, while getLoggingRetrofit
 * builds a new one on every call. Both send each request through SERVER_SETTING before it goes
 * out.
 */
package com.quaronor.ViewallVideo.c;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.quaronor.network.ServerSetting;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @desc Creates the Retrofit clients for the app feed API.
 */


public class ApiClient {

    /**
     * Cached instance shared by every getRetrofit caller; it is public and mutable, so setting it
     * back to null makes the next call build a new client.
     */
    public static Retrofit retrofit = null;

    // Sends each request to the host that com.quaronor.network.ServerSetting names, when it is set.
    static final Interceptor SERVER_SETTING = chain -> chain.proceed(chain.request().newBuilder().url(ServerSetting.rewrite(chain.request().url().toString())).build());

    public static Retrofit getRetrofit() {
        // Built only when nothing is cached, so the 50 second connect and read timeouts below
        // apply to every request made through the shared instance.
        if (retrofit==null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .addInterceptor(SERVER_SETTING)
                    .build();
            // Lenient parsing lets Gson accept JSON that is not strictly well formed instead of
            // failing the request.
            Gson gson = new GsonBuilder().setLenient().create();
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://appfeeds.intoday.in/appapi/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }

    /**
     * Not cached: each call returns a separate Retrofit whose Gson also writes null fields when
     * serializing request bodies.
     */
    public static Retrofit getLoggingRetrofit() {
       HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        Gson gsonl = new GsonBuilder().setLenient()
                .serializeNulls()
                .create();
       HttpLoggingInterceptor.Level level;

        level = HttpLoggingInterceptor.Level.BODY;

        loggingInterceptor.setLevel(level);
        // The connection spec and client builder are created but not attached to the returned Retrofit.
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();
        new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(loggingInterceptor);


        // The client attached here is a new OkHttpClient carrying only the SERVER_SETTING
        // interceptor, with OkHttp's default timeouts.
        Retrofit retrofit_s = new Retrofit.Builder()
                .baseUrl("https://appfeeds.intoday.in/appapi/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonl))
                .client(new OkHttpClient.Builder().addInterceptor(SERVER_SETTING).build())
                .build();
        return retrofit_s;
    }

}
