/*
 * Stand-in for the Facebook SDK's callback manager: it hands the login screen's activity result
 * to the callback registered with LoginManager.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * This is a class here. In the Facebook SDK, CallbackManager is an interface.
 */
public class CallbackManager {
    private FacebookCallback<LoginResult> mLoginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        mLoginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.LOGIN_REQUEST_CODE || mLoginCallback == null) {
            return false;
        }
        LoginManager.getInstance().onActivityResult(resultCode, data, mLoginCallback);
        return true;
    }
}
