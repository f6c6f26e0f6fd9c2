/*
 * Stand-in for Google Play services' status of a call: a status code, 16 being cancelled.
 */
package com.google.android.gms.common.api;

public class Status {
    public static final int CANCELED = 16;
    private final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public boolean isCanceled() {
        return mStatusCode == CANCELED;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + ", statusMessage=" + mStatusMessage + "}";
    }
}
