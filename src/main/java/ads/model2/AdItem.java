/*
 * Final PlaybackSettings type that adds no fields or methods.
 */
package ads.model2;

import ad.tracking.core.PlaybackSettings;

public final class AdItem extends PlaybackSettings {
}
