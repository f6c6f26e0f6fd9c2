/*
 * Stand-in for the Helpshift SDK's user: an identifier, an email and a name.
 */
package com.helpshift;

public class HelpshiftUser {
    private final String mIdentifier;
    private final String mEmail;
    private final String mName;

    private HelpshiftUser(String identifier, String email, String name) {
        mIdentifier = identifier;
        mEmail = email;
        mName = name;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getName() {
        return mName;
    }

    public static class Builder {
        private final String mIdentifier;
        private final String mEmail;
        private String mName;

        public Builder(String identifier, String email) {
            mIdentifier = identifier;
            mEmail = email;
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public HelpshiftUser build() {
            return new HelpshiftUser(mIdentifier, mEmail, mName);
        }
    }
}
