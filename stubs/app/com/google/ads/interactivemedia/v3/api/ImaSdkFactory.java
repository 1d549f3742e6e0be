// Stand-in for the IMA SDK's ImaSdkFactory (com.google.ads.interactivemedia.v3), which is not served.
// Only the members the app calls.
package com.google.ads.interactivemedia.v3.api;

import media.player.sdk.client.core.api.AdSettings;

public final class ImaSdkFactory {

    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    private ImaSdkFactory() {
    }

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public AdSettings createImaSdkSettings() {
        return new AdSettings() {
            private String language;

            @Override
            public String getLanguage() {
                return language;
            }

            @Override
            public void setLanguage(String language) {
                this.language = language;
            }
        };
    }
}
