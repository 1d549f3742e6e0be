package ad.tracking.core;

/**
 * Base of the ad SDK's playback setting holders (ads.model2.AdItem).
 */
public abstract class PlaybackSettings {
}
