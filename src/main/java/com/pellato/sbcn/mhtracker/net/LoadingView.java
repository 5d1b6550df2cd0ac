/*
 * Hides a progress indicator once ApiSubscriber's request finishes or fails.
 */
package com.pellato.sbcn.mhtracker.net;

public interface LoadingView {

    void hideLoading();
}
