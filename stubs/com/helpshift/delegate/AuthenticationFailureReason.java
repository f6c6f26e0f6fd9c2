/*
 * Stand-in for the Helpshift SDK's reasons that a user's authentication failed.
 */
package com.helpshift.delegate;

public enum AuthenticationFailureReason {
    AUTH_TOKEN_NOT_PROVIDED, INVALID_AUTH_TOKEN
}
