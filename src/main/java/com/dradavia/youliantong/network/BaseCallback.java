/*
 * Adapts Retrofit's Callback into two abstract hooks. Every delivered HTTP response, including
 * non-2xx status codes, goes to onSuccess unchanged, and every transport failure is mapped to a
 * Chinese user-facing message that is passed to onFailure(String).
 */
package com.dradavia.youliantong.network;

import android.accounts.NetworkErrorException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        String errorInfo = getErrorMessage(t);
        onFailure(errorInfo);
    }

    /**
     * The exception types are tested in order, and any throwable that matches none of them gets
     * the same generic message as NetworkErrorException.
     */
    private String getErrorMessage(Throwable t) {
        String ret = "网络链接失败";
        if (t instanceof SocketTimeoutException) {
            ret = "连接超时，请检查网络后重试";
        } else if (t instanceof ConnectException) {
            ret = "无网络链接";
        } else if (t instanceof NetworkErrorException) {
            ret = "网络链接失败";
        }
        return ret;
    }

    protected abstract void onSuccess(Response<T> response);
    protected abstract void onFailure(String message);
}
