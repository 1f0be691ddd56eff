package com.dradavia.youliantong.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide Retrofit holder; every API class builds its services from this one instance.
 */
public class ApiClient {

    private static ApiClient instance;
    private Retrofit retrofit;
    private static long cacheSeconds = 60 * 60 * 24;

    public static ApiClient getInstance() {
        if (instance == null) {
            // Retrofit requires the base URL to end with a slash, because relative endpoint paths
            // are resolved against it.
            instance = new ApiClient("https://api.netapp.example/");
            instance.createService(YouLianTongApi.class);
        }

        return instance;
    }

    private ApiClient(String baseUrl) {
        // Sixty seconds for each phase; going over one raises SocketTimeoutException, which
        // BaseCallback turns into the timeout message.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T createService(final Class<T> service) {
        return retrofit.create(service);
    }

}
