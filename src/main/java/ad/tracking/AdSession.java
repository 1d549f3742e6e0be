/*
 * Drives playback of one section's creatives. playNextBanner walks the banners list by
 * bannerIndex, passes over statistics-only and video-less items, and hands the chosen creative to
 * the PlayerController. The player callbacks (onVideoStarted, onVideoProgress, onVideoCompleted,
 * onVideoError) send that creative's pixels and notify ad.listener. Completion and skipBanner end
 * the creative and advance to the next one. Before the first playNextBanner, currentSection and
 * banners must be set and a player attached through setAdPlayer. bannerIndex should be -1 so that
 * the section's shown count restarts.
 */
package ad.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ad.tracking.core.PlayerController;
import ads.instream.AdPlayer;
import ads.instream.InstreamAd;
import ads.model.data.VideoData;

/**
 * The instream engine of one loaded ad: plays a section's creatives one after another, sends
 * their statistics pixels (start, progress points, completion, skip, click) and reports to the
 * InstreamAd's listener.
 */
public final class AdSession {
    public final InstreamAd ad;
    public final AdConfig adData;
    public final AdCore core;
    public final PlayerController videoController = new PlayerController(this);
    public int maxAttempts;
    public SectionList<VideoData> currentSection;
    public boolean isSectionPaused;
    /**
     * A value of -1 or 0 means no limit. A positive value caps how many playable creatives the
     * section shows, as counted by shownCount.
     */
    public int bannersLimit = -1;
    /**
     * Index of the last creative examined. It is -1 before a section starts, so the first
     * increment reaches 0 and resets shownCount.
     */
    public int bannerIndex = -1;
    public List<AdCreative> banners;
    public AdCreative currentBanner;
    public InstreamAd.AdOptions currentOptions;
    /**
     * Counts the playable creatives started in the current section. Statistics items and items
     * without video are not counted.
     */
    private int shownCount;
    /**
     * Holds the progress pixels already sent for the current creative, so each fires once although
     * progress is reported repeatedly. Stat does not override equals, so membership is by object
     * identity.
     */
    private final Set<Stat> sentPoints = new HashSet<>();

    public AdSession(InstreamAd ad, AdConfig adData, AdCore core) {
        this.ad = ad;
        this.adData = adData;
        this.core = core;
    }

    public void setAdPlayer(AdPlayer adPlayer) {
        videoController.setAdPlayer(adPlayer);
    }

    /**
     * Plays the section's next creative. Statistics-only items send their pixels and are passed;
     * after the last creative, or bannersLimit shown ones, the section is finished.
     */
    public void playNextBanner() {
        // These are cleared first so that every early return below leaves no stale creative for
        // the player callbacks.
        currentBanner = null;
        currentOptions = null;
        if (currentSection == null || banners == null) {
            return;
        }
        // Without a player nothing can play. The index is not advanced, so a later call after
        // setAdPlayer starts at the same creative.
        if (videoController.adPlayer == null) {
            AdLog.log("Unable to play banner: player has not set");
            return;
        }
        while (true) {
            bannerIndex++;
            if (bannerIndex == 0) {
                shownCount = 0;
            }
            // Example: with five banners and bannersLimit 2, the section finishes as soon as the
            // third creative would start, even though three remain unplayed.
            if (bannerIndex >= banners.size() || (bannersLimit > 0 && shownCount >= bannersLimit)) {
                finishSection(currentSection);
                return;
            }
            AdCreative banner = banners.get(bannerIndex);
            // Statistics-only items have no video. Their impression and playbackStarted pixels are
            // sent as soon as the loop reaches them, and the loop moves on.
            if ("statistics".equals(banner.type)) {
                send(banner.tracker.statsFor("impression"));
                send(banner.tracker.statsFor("playbackStarted"));
                continue;
            }
            if (banner.video == null) {
                continue;
            }
            shownCount++;
            currentBanner = banner;
            // Reset for each creative so that the new creative's progress pixels are not mistaken
            // for ones already sent.
            sentPoints.clear();
            // The CTA text is passed only when the creative has a button; otherwise the listener
            // gets null.
            currentOptions = new InstreamAd.AdOptions(banner.allowClose, banner.allowCloseDelay, banner.duration,
                    banner.width, banner.height, banner.hasCtaButton ? banner.ctaText : null, false);
            videoController.play(banner);
            return;
        }
    }

    public void finishSection(SectionList<VideoData> section) {
        if (section == null) {
            return;
        }
        // currentSection is cleared only when it is the section finishing, so finishing a
        // different section leaves the current one set.
        if (section == currentSection) {
            currentSection = null;
        }
        currentBanner = null;
        currentOptions = null;
        InstreamAd.InstreamAdListener listener = ad.listener;
        if (listener != null) {
            listener.onComplete(section.name, ad);
        }
    }

    /** Skips the current creative: its skip pixels go out and the next one plays. */
    public void skipBanner() {
        AdCreative banner = currentBanner;
        if (banner == null) {
            return;
        }
        // The skip pixels go out first. endBanner then reports onAdEnd with the skipped creative's
        // options, and playNextBanner advances.
        send(banner.tracker.statsFor("closedByUser"));
        videoController.stop();
        endBanner();
        playNextBanner();
    }

    /** The call-to-action: click pixels, then the creative's link in the in-app or outside browser. */
    public void handleClick(Context context) {
        AdCreative banner = currentBanner;
        if (banner == null) {
            return;
        }
        send(banner.tracker.statsFor("click"));
        String link = banner.trackingLink;
        // With no link, only the click pixels are sent.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (banner.openInBrowser || banner.directLink) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                AdLog.log("unable to open url " + link + ": " + e);
            }
        } else {
            WebHost.open(link, context);
        }
    }

    public void onVideoStarted() {
        AdCreative banner = currentBanner;
        if (banner == null) {
            return;
        }
        send(banner.tracker.statsFor("impression"));
        send(banner.tracker.statsFor("playbackStarted"));
        InstreamAd.InstreamAdListener listener = ad.listener;
        if (listener != null) {
            listener.onAdStart(ad, currentOptions);
        }
    }

    /** Sends the progress pixels reached and reports the time left. */
    public void onVideoProgress(float position) {
        AdCreative banner = currentBanner;
        if (banner == null) {
            return;
        }
        float duration = banner.duration;
        List<Stat> reached = new ArrayList<>();
        for (Stat stat : banner.tracker.stats) {
            float point = pointOf(stat, duration);
            // A pixel is due when its point is known and playback has reached it. sentPoints.add
            // returns false for a pixel already sent. Example: with duration 20, a firstQuartile
            // pixel (percent 25) is due at 5 s and fires on the first report at or past 5.
            if (point >= 0.0f && position >= point && sentPoints.add(stat)) {
                reached.add(stat);
            }
        }
        send(reached);
        InstreamAd.InstreamAdListener listener = ad.listener;
        if (listener != null) {
            // Time left is clamped at 0, because the reported position can pass the stated
            // duration.
            listener.onAdProgress(Math.max(0.0f, duration - position), duration, ad);
        }
    }

    public void onVideoCompleted() {
        AdCreative banner = currentBanner;
        if (banner == null) {
            return;
        }
        // Reporting progress at the full duration sends every point pixel not yet reached before
        // the completion pixels go out.
        onVideoProgress(banner.duration);
        send(banner.tracker.statsFor("playbackCompleted"));
        endBanner();
        playNextBanner();
    }

    public void onVideoError(String reason) {
        AdCreative banner = currentBanner;
        if (banner != null) {
            send(banner.tracker.statsFor("playbackError"));
        }
        InstreamAd.InstreamAdListener listener = ad.listener;
        if (listener != null) {
            listener.onAdError(reason, ad);
        }
    }

    private void endBanner() {
        // The options are read before they are cleared, so onAdEnd still gets the ended creative's
        // options. When no options are set, no onAdEnd is reported.
        InstreamAd.AdOptions options = currentOptions;
        currentBanner = null;
        currentOptions = null;
        InstreamAd.InstreamAdListener listener = ad.listener;
        if (listener != null && options != null) {
            listener.onAdEnd(ad, options);
        }
    }

    /** The playback second at which a point pixel is due, or -1 for other pixels. */
    static float pointOf(Stat stat, float duration) {
        float value;
        float percent;
        if (stat instanceof AdEvent) {
            value = ((AdEvent) stat).value;
            percent = ((AdEvent) stat).percent;
        } else if (stat instanceof OvvStat) {
            value = ((OvvStat) stat).value;
            percent = ((OvvStat) stat).percent;
        } else if (stat instanceof WeightedEntry) {
            // the ad's view fills the player, so it is on screen from the start
            return ((WeightedEntry) stat).duration;
        } else {
            // Plain pixels have no playback point, so onVideoProgress never sends them.
            return -1.0f;
        }
        // An absolute second takes precedence over a percent. Example: value -1, percent 50 and
        // duration 30 give 15. A percent needs a positive duration; otherwise the result is -1.
        if (value >= 0.0f) {
            return value;
        }
        if (percent >= 0.0f && duration > 0.0f) {
            return percent * duration / 100.0f;
        }
        return -1.0f;
    }

    private void send(List<Stat> stats) {
        StatSubmitter.send(stats, ad.context);
    }
}
