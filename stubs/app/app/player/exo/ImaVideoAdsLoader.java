// Stand-in for the IMA ExoPlayer extension's ads loader (ImaAdsLoader), which is not served: it plays
// no ad. It implements ExoPlayer 2.14.2's AdsLoader doing nothing but letting the content play: on
// start it hands the ads media source an ad playback state without ad groups.
package app.player.exo;

import android.content.Context;
import android.net.Uri;

import app.api.AdEventApi;
import media.player.sdk.client.core.api.AdSettings;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaVideoAdsLoader implements AdsLoader {

    /** Stand-in for the factory of IMA SDK objects the loader uses. */
    public static final class DefaultFactory {
        public DefaultFactory(Object unused) {
        }
    }

    public ImaVideoAdsLoader(Context context, Uri[] adTagUris, AdSettings imaSdkSettings,
            String adsResponse, long adPreloadTimeoutMs, int vastLoadTimeoutMs, int mediaLoadTimeoutMs,
            int mediaBitrate, boolean focusSkipButtonWhenAvailable, Object adUiElements,
            AdEventApi.AdEventListener adEventListener, DefaultFactory imaFactory, Object unused) {
    }

    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
            IOException exception) {
    }
}
