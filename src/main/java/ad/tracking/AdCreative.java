/*
 * Holds one instream video creative's parsed settings and its pixels. AdSession reads its type,
 * video, duration, size, close and CTA flags to decide whether and how to play it. It sends the
 * pixels held in its tracker.
 */
package ad.tracking;

import java.util.ArrayList;

import ads.model.data.VideoData;

/**
 * One instream video creative (a banner) and how it is shown.
 */
public final class AdCreative {
    public final StatisticsTracker tracker = new StatisticsTracker();
    public final ArrayList<AdExtension> extensions = new ArrayList<>();
    public float duration;
    public String ctaText = "Перейти";
    public String bannerId = "";
    /**
     * Defaults to "video". AdSession.playNextBanner does not play a creative whose type is
     * "statistics". It only sends that creative's impression and playbackStarted pixels.
     */
    public String type = "video";
    public int width;
    public int height;
    public String deeplink;
    public String trackingLink;
    public String bundleId;
    public String urlScheme;
    public boolean openInBrowser;
    public boolean usePlayStoreAction;
    public boolean directLink;
    public String paidType = "";
    public String navigationType = "web";
    public int votes;
    public String replayActionText = "Повторить";
    public String closeDelayActionText = "Реклама";
    public boolean allowReplay = true;
    public boolean automute;
    public boolean allowClose = true;
    public float allowCloseDelay;
    public boolean showPlayerControls = true;
    public boolean autoplay = true;
    public boolean hasCtaButton = true;
    public boolean hasPause = true;
    /**
     * When this is null, playNextBanner passes over the creative and does not count it as shown.
     */
    public VideoData video;
    public float point = -1.0f;
    public float pointP = -1.0f;
    /**
     * -1 marks an unset position. MediaBannerParser.parseCommon keeps these defaults when point or
     * pointP is absent from the item.
     */
    public float midpoint = -1.0f;
    public float midpointPercent = -1.0f;

    public int defaultWidth() {
        return width;
    }

    public int defaultHeight() {
        return height;
    }

    public String defaultCtaText() {
        return ctaText;
    }
}
