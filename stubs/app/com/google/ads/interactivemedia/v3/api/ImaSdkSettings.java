// Stand-in for the IMA SDK's ImaSdkSettings (com.google.ads.interactivemedia.v3), which is not served.
// Only the members the app calls.
package com.google.ads.interactivemedia.v3.api;

public interface ImaSdkSettings {

    String getLanguage();

    void setLanguage(String language);
}
