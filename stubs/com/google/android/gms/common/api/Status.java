/*
 * Stand-in for Google Play services' Status: the outcome of a call to the in-process data layer.
 */
package com.google.android.gms.common.api;

public final class Status {

    public static final int SUCCESS = 0;

    private final int _statusCode;

    public Status(int statusCode) {
        _statusCode = statusCode;
    }

    public boolean isSuccess() {
        return _statusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + _statusCode + "}";
    }
}
