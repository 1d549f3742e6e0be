/*
 * Handles the result of an instream ad request. If the returned config has at least one non-empty
 * section, it stores the config on the InstreamAd, builds an AdSession with the ad's retry limit,
 * volume and player, fills in midroll positions once when a positive content duration is set, and
 * reports onAdReady. With no config or only empty sections it reports onAdLoadError instead.
 * Midroll positions come from the app's offsets when given, otherwise from each creative's percent
 * or seconds, and end up as a sorted, duplicate-free midpoints array.
 */
package ads.instream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ad.tracking.AdConfig;
import ad.tracking.AdCreative;
import ad.tracking.AdLoader;
import ad.tracking.AdLog;
import ad.tracking.AdSegment;
import ad.tracking.AdSession;
import ad.tracking.ElementList;
import ad.tracking.core.PlayerController;
import ad.tracking.SectionList;
import ads.instream.InstreamAd.InstreamAdListener;
import ads.model.data.VideoData;

public class AdLoadListener implements AdLoader.LoadListener {
	public final InstreamAd owner;

    public AdLoadListener(InstreamAd owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onLoaded(final ElementList result, final String error) {
        final AdConfig config = (AdConfig) result;
        final InstreamAdListener listener = owner.listener;
        // Without a listener, nothing is stored and no session is built.
        if (listener == null) {
			return;
		}

        boolean hasAdConfig = false;
        if (config != null) {
			for (SectionList<VideoData> slot : config.sections.values()) {
				// A section counts when it holds entries or has either a primary or a secondary
				// list that is not empty.
				if (slot.size() > 0 || !(slot.secondary.isEmpty() && slot.primary.isEmpty())) {
					hasAdConfig = true;
					break;
				}
			}
            if (hasAdConfig) {
                this.owner.slots = config;
				this.owner.player = new AdSession(owner, config, owner.core);
				this.owner.player.maxAttempts = owner.maxAttempts;
				PlayerController controller = this.owner.player.videoController;
				if (controller.adPlayer != null) {
					controller.adPlayer.setVolume(owner.volume);
				}
				// The volume is set both on the current ad player, if any, and on the controller.
				controller.volume = owner.volume;
				if (this.owner.adPlayer != null) {
					this.owner.player.setAdPlayer(this.owner.adPlayer);
				}

				float duration = this.owner.duration;

				// Midpoints are computed only once and only when a positive duration is set.
				if (duration <= 0) {
					AdLog.debug("midpoints are not configured, duration is not set or <= zero");
				} else if (this.owner.midpoints != null) {
					AdLog.debug("midpoints already configured");
				} else {
					if (this.owner.slots != null) {
						SectionList<VideoData> midrolls = this.owner.slots.sections.get("midroll");
						if (midrolls != null) {
							float[] offsets = this.owner.midpointOffsets;
							HashSet<Float> set = new HashSet<Float>();
							float[] points;
							if (offsets != null && offsets.length > 0) {
								// Sorts the caller's offsets array in place, so offsets are handed
								// out in ascending order.
								Arrays.sort(offsets);
							}

							List<AdCreative> entries = midrolls.getEntries();
							int i = 0;
							for (AdCreative midroll : entries) {
								if (offsets != null) {
									if (i >= offsets.length) {
										midroll.midpoint = -1;
										continue;
									}
									float mp = offsets[i];
									//Статистика не занимает отдельное смещение
									if (!midroll.type.equals("statistics")) {
										i++;
									}
									if (mp > duration) {
										AdLog.debug("Cannot set midroll position " + mp + ": out of duration");
										midroll.midpoint = -1;
										continue;
									}
									midroll.midpoint = mp;
								} else {
									float mpp = midroll.midpointPercent;
									// For example, 25 percent of a duration of 120 gives 30.0. A
									// percent of zero or less keeps the entry's own midpoint if it
									// lies within 0..duration; otherwise the midpoint is set to
									// half the duration.
									if (mpp > 0) {
										midroll.midpoint = (mpp / 100.0f) * duration;
									} else {
										float mp = midroll.midpoint;
										if (!(mp >= 0 && mp <= duration)) {
											midroll.midpoint = duration / 2.0f;
										}
									}
									// Rounds to one decimal: 33.333 becomes 33.3.
									midroll.midpoint = Math.round(midroll.midpoint * 10) / 10.0f;
								}
								set.add(midroll.midpoint);
							}

							// Secondary segments are placed only if no offsets were given or some
							// are left over. Each segment uses up one offset, whatever its type.
							if (offsets == null || offsets.length > i) {
								for (AdSegment seg :
										new ArrayList<>(midrolls.secondary)) {
									if (offsets != null) {
										if (i >= offsets.length) {
											seg.midpoint = -1;
											continue;
										}
										float mp = offsets[i];
										i++;
										if (mp > duration) {
											AdLog.debug("Cannot set midroll position " + mp + ": out of duration");
											seg.midpoint = -1;
											continue;
										}
										seg.midpoint = mp;
									} else {
										float mpp = seg.midpointPercent;
										// Unlike entries, a zero percent here means position 0.
										// Only a negative or NaN percent falls back to the
										// segment's own midpoint, or to half the duration when
										// that midpoint is out of range.
										if (!(mpp >= 0)) {
											float mp = seg.midpoint;
											if (!(mp >= 0 && mp <= duration)) {
												mpp = duration / 2.0f;
												seg.midpoint = mpp;
											} else {
												mpp = mp;
											}
										} else {
											mpp = (mpp / 100.0f) * duration;
										}
										seg.midpoint = Math.round(mpp * 10) / 10.0f;
									}
									set.add(seg.midpoint);
								}
							}

							// The set merges equal positions, so {30.0, 30.0, 60.0} becomes the
							// sorted array [30.0, 60.0].
							points = new float[set.size()];
							i = 0;
							for (Float f : set) {
								points[i] = f;
								i++;
							}
							Arrays.sort(points);
							this.owner.midpoints = points;
						}
					}
				}
				listener.onAdReady(owner);
			}
        }
		// Also covers a null config. A null error text becomes "no ad".
		if (!hasAdConfig) {
			listener.onAdLoadError(error == null ? "no ad" : error, owner);
		}
    }
}
