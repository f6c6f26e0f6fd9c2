/*
 * Stand-in for the Helpshift SDK's core (its help-desk service is not here): install checks the
 * keys that it is given, and login and logout keep the user whom the support screens serve.
 */
package com.helpshift;

import android.app.Application;
import android.text.TextUtils;

import com.helpshift.exceptions.InstallException;
import com.helpshift.support.Support;

public class Core {
    private static Support sProvider;
    private static boolean sInstalled;
    private static HelpshiftUser sUser;

    public static void init(Support provider) {
        sProvider = provider;
    }

    public static void install(Application application, String apiKey, String domainName, String appId,
                               InstallConfig config) throws InstallException {
        if (sProvider == null) {
            throw new InstallException("Core.init must come before install");
        }
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(domainName) || TextUtils.isEmpty(appId)) {
            throw new InstallException("apiKey, domainName and appId must not be empty");
        }
        sInstalled = true;
    }

    public static boolean isInstalled() {
        return sInstalled;
    }

    public static void login(HelpshiftUser user) {
        sUser = user;
    }

    public static void logout() {
        sUser = null;
    }

    public static HelpshiftUser getUser() {
        return sUser;
    }
}
