/*
 * Stand-in for Google Play services' PendingResult: the result of a call to the in-process data
 * layer, handed to its callback on the main looper, as the real client does.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {

    private final R _result;

    public PendingResult(R result) {
        _result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(_result);
            }
        });
    }
}
