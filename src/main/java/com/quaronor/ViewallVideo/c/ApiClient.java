package com.quaronor.ViewallVideo.c;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import d.a.a.h;
import d.s;

import java.util.concurrent.TimeUnit;

import okhttp3.af;
import okhttp3.k;
import okhttp3.x;

/**
 * @desc Creates the Retrofit clients for the app feed API.
 */


public class ApiClient {

    public static s retrofit = null;

    /**
     * Builds the instance once and caches it in retrofit, so every later call returns that same
     * instance and its settings apply app-wide.
     */
    public static s getRetrofit() {
        if (retrofit==null) {
            x client = new x.a_2()
                    .a(50, TimeUnit.SECONDS)
                    .b(50, TimeUnit.SECONDS)
                    .a();
            // Lenient parsing accepts JSON that strict Gson would reject.
            Gson gson = new GsonBuilder().setLenient().create();
            retrofit = new s.a_2()
                    .a("https://appfeeds.intoday.in/appapi/")
                    .a(d.b.a.a_2.a(gson))
                    .a(h.a())
                    .a(client)
                    .a();
        }
        return retrofit;
    }

    /**
     * Builds a fresh instance on every call and never caches it; its Gson also writes null fields.
     */
    public static s getLoggingRetrofit() {
       okhttp3.a.a_2 loggingInterceptor = new okhttp3.a.a_2();
        Gson gsonl = new GsonBuilder().setLenient()
                .serializeNulls()
                .create();
       okhttp3.a.a_2.a_3 level;

        level = okhttp3.a.a_2.a_3.BODY;

        loggingInterceptor.a(level);
        // The connection spec and client builder are created but not attached to the returned Retrofit.
        k spec = new k.a_2(k.b)
                .a(af.TLS_1_2)
                .a();
        new x.a_2()
                .b(30, TimeUnit.SECONDS)
                .a(30, TimeUnit.SECONDS)
                .c(1, TimeUnit.MINUTES)
                .a(loggingInterceptor);


        s retrofit_s = new s.a_2()
                .a("https://appfeeds.intoday.in/appapi/")
                .a(h.a())
                .a(d.b.a.a_2.a(gsonl))
                .a();
        return retrofit_s;
    }

}
