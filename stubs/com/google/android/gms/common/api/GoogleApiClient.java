package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API client, signed in to one Google account. The served
 * play-services-base can't build a client without the Games API, which no registry serves.
 */
public class GoogleApiClient {
    public final String accountName;

    public GoogleApiClient(String accountName) {
        this.accountName = accountName;
    }
}
