// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** The credentials a sender hands to the receiver application when it launches or loads. */
public class CredentialsData {
    private final String credentials;
    private final String credentialsType;

    CredentialsData(String credentials, String credentialsType) {
        this.credentials = credentials;
        this.credentialsType = credentialsType;
    }

    public String getCredentials() {
        return credentials;
    }

    public static class Builder {
        private String credentials;
        private String credentialsType;

        public Builder setCredentials(String credentials) {
            this.credentials = credentials;
            return this;
        }

        public Builder setCredentialsType(String credentialsType) {
            this.credentialsType = credentialsType;
            return this;
        }

        public CredentialsData build() {
            return new CredentialsData(credentials, credentialsType);
        }
    }
}
