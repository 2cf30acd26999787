/*
 * Two-outcome callback: onFinish with a result, or onError with a code and a message.
 */
package com.pos.sdk.callback;

public interface ResultCallback<T> {

    void onFinish(T result);

    void onError(int errCode, String msg);

}
