/*
 * Receives each item ApiSubscriber gets in onNext, with one call per item.
 */
package com.pellato.sbcn.mhtracker.net;

public interface ResultCallback<T> {

    void onResult(T result);
}
