// Stand-in for the IMA SDK (not served): the ads manager of a session.
package app.json;

import app.api.AdError;

public interface AdsManagerSession {
    void onAdEvent(AdEvent event);

    void onError(AdError.ErrorType type, AdError.ErrorCode code, String message);

    void onErrorWithCode(AdError.ErrorType type, int errorCode, String message);

    void onDisplayContainerUpdated(Object data);

    void onDisplayContainerClosed();
}
