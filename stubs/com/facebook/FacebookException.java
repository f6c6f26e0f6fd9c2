/*
 * Stand-in for the Facebook SDK's error: a login that the service reports as failed.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
