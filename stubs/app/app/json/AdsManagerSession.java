// Stand-in for the IMA SDK (not served): the ads manager of a session.
package app.json;

import com.google.ads.interactivemedia.v3.api.AdError;

public interface AdsManagerSession {
    void onAdEvent(AdEvent event);

    void onError(AdError.AdErrorType type, AdError.AdErrorCode code, String message);

    void onErrorWithCode(AdError.AdErrorType type, int errorCode, String message);

    void onDisplayContainerUpdated(Object data);

    void onDisplayContainerClosed();
}
