/*
 * Builds one shared Retrofit instance on the first getInstance call, using an OkHttp client with
 * 60-second connect, write and read timeouts and Gson conversion, with the base URL taken from the
 * ylt.api.url system property. Callers then get typed service proxies through createService.
 * newUploadManager does not touch that instance: it builds a Qiniu UploadManager pinned to the
 * host named by ylt.upload.url.
 */
package com.dradavia.youliantong.network;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiClient instance;
    private Retrofit retrofit;
    /**
     * 60 * 60 * 24 evaluates to 86,400 seconds, which is one day.
     */
    private static long cacheSeconds = 60 * 60 * 24;

    public static ApiClient getInstance() {
        if (instance == null) {
            // Retrofit requires the base URL to end with a slash, because relative endpoint paths
            // are resolved against it. The host is the setting ylt.api.url.
            String baseUrl = System.getProperty("ylt.api.url", "https://api.netapp.example/");
            instance = new ApiClient(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
            instance.createService(YouLianTongApi.class);
        }

        return instance;
    }

    private ApiClient(String baseUrl) {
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

    /**
     * Each call asks Retrofit for a proxy of the given interface, and the proxy's relative
     * endpoint paths resolve against the base URL fixed in getInstance.
     */
    public <T> T createService(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Qiniu uploads go to the fixed host in the setting ylt.upload.url.
     */
    public static UploadManager newUploadManager() {
        URI uri = URI.create(System.getProperty("ylt.upload.url", "http://upload.example"));
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{uri.getAuthority()}))
                .useHttps("https".equals(uri.getScheme()))
                .build();
        return new UploadManager(config);
    }

}
