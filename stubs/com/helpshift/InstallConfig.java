/*
 * Stand-in for the Helpshift SDK's install settings.
 */
package com.helpshift;

public class InstallConfig {
    private final boolean mEnableInAppNotification;

    private InstallConfig(boolean enableInAppNotification) {
        mEnableInAppNotification = enableInAppNotification;
    }

    public static class Builder {
        private boolean mEnableInAppNotification;

        public Builder setEnableInAppNotification(boolean enable) {
            mEnableInAppNotification = enable;
            return this;
        }

        public InstallConfig build() {
            return new InstallConfig(mEnableInAppNotification);
        }
    }
}
