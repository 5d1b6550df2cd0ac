/*
 * RxJava subscriber that joins a request to the screen: items go to the callback, and both
 * completion and error hide the optional loading view.
 */
package com.pellato.sbcn.mhtracker.net;

import android.content.Context;
import android.widget.Toast;

import rx.Subscriber;

/**
 * Hands each result to its callback; a failed request is told to the user with a toast.
 */
public class ApiSubscriber<T> extends Subscriber<T> {

    private ResultCallback<T> callback;
    private Context context;
    private LoadingView loadingView;

    public ApiSubscriber(ResultCallback<T> callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * With null, loading is left untouched; set it before the request ends.
     */
    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onCompleted() {
        hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        // The error is not passed on, so the callback hears nothing on failure.
        Toast.makeText(context, "Request failed, please check the network", Toast.LENGTH_SHORT).show();
        hideLoading();
    }

    @Override
    public void onNext(T result) {
        callback.onResult(result);
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }
}
