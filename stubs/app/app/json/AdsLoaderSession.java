// Stand-in for the IMA SDK (not served): the ads loader a request's messages go to.
package app.json;

import app.api.AdError;

import java.util.List;

public interface AdsLoaderSession {
    void onAdsLoaded(String sessionId, Object adsInfo, List<Float> adsCuePoints, Object requestData);

    void onError(String sessionId, AdError.ErrorType type, AdError.ErrorCode code, String message);

    void onErrorWithCode(String sessionId, AdError.ErrorType type, int errorCode, String message);

    void onStreamInitialized(String sessionId, String streamId, Object requestData);
}
