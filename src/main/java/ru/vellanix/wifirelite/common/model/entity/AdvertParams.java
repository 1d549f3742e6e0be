/*
 * Immutable value object holding eight advert settings, plus a nested four-flag ContentType,
 * filled from JSON by the Moshi adapter generated for it. Every field is public and final and is
 * set once in the constructor, so a change is made by building a new instance through copy.
 * equals, hashCode and toString each cover all eight fields. The @Json annotations on the
 * constructor parameters give the JSON keys, and adBlockLengthInSeconds is read from the key
 * "adBlockLenghtInSeconds".
 */
package ru.vellanix.wifirelite.common.model.entity;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * With generateAdapter set, Moshi looks up the class named AdvertParamsJsonAdapter in this package
 * instead of using reflection.
 */
@JsonClass(generateAdapter = true)
public final class AdvertParams {
    /**
     * Only this reference field may be null after parsing, because the adapter accepts a JSON null
     * or a missing key for it.
     */
    public final String advertUrl;
    /**
     * The constructor stores the caller's list reference as is, so later changes to that list show
     * through this object.
     */
    public final List<String> advertUrls;
    public final boolean firstLaunchAd;
    public final int repeatAfterTimes;
    public final int adBlockLengthInSeconds;
    public final int minimumWatchTimeInSeconds;
    public final int maximumWaitPeriodInSeconds;
    public final ContentType contentType;

    /**
     * Parameter order must match the order the adapter passes values in, because the adapter calls
     * this constructor positionally.
     */
    public AdvertParams(
        String advertUrl,
        List<String> advertUrls,
        boolean firstLaunchAd,
        int repeatAfterTimes,
        @Json(name = "adBlockLenghtInSeconds") int adBlockLengthInSeconds,
        @Json(name = "minimumWatchTimeInSeconds") int minimumWatchTimeInSeconds,
        @Json(name = "maximumWaitPeriodInSeconds") int maximumWaitPeriodInSeconds,
        ContentType contentType) {
        this.advertUrl = advertUrl;
        this.advertUrls = advertUrls;
        this.firstLaunchAd = firstLaunchAd;
        this.repeatAfterTimes = repeatAfterTimes;
        this.adBlockLengthInSeconds = adBlockLengthInSeconds;
        this.minimumWatchTimeInSeconds = minimumWatchTimeInSeconds;
        this.maximumWaitPeriodInSeconds = maximumWaitPeriodInSeconds;
        this.contentType = contentType;
    }

    /**
     * None of the arguments defaults to the current value, so a caller who wants to change one
     * field must pass all eight, e.g. copy(p.advertUrl, p.advertUrls, p.firstLaunchAd, 5, ...) to
     * set repeatAfterTimes to 5.
     */
    public final AdvertParams copy(
        String advertUrl,
        List<String> advertUrls,
        boolean firstLaunchAd,
        int repeatAfterTimes,
        @Json(name = "adBlockLenghtInSeconds") int adBlockLengthInSeconds,
        @Json(name = "minimumWatchTimeInSeconds") int minimumWatchTimeInSeconds,
        @Json(name = "maximumWaitPeriodInSeconds") int maximumWaitPeriodInSeconds,
        ContentType contentType) {
        return new AdvertParams(advertUrl, advertUrls, firstLaunchAd, repeatAfterTimes,
                adBlockLengthInSeconds, minimumWatchTimeInSeconds, maximumWaitPeriodInSeconds, contentType);
    }

    /**
     * Compared by value on the four flags, so two instances parsed from the same JSON are equal.
     */
    @JsonClass(generateAdapter = true)
    public static final class ContentType {
        public final boolean live;
        public final boolean pvr;
        public final boolean vod;
        public final boolean trailer;

        public ContentType(boolean live, boolean pvr, boolean vod, boolean trailer) {
            this.live = live;
            this.pvr = pvr;
            this.vod = vod;
            this.trailer = trailer;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof ContentType) {
                ContentType o = (ContentType) obj;
                return live == o.live
                        && pvr == o.pvr
                        && vod == o.vod
                        && trailer == o.trailer;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds the flags as base-31 digits. All true gives 1, 32, 993, then 30784; only
            // trailer true gives 1; only live true gives 29791; all false gives 0.
            int hash = live ? 1 : 0;
            hash = 31 * hash + (pvr ? 1 : 0);
            hash = 31 * hash + (vod ? 1 : 0);
            hash = 31 * hash + (trailer ? 1 : 0);
            return hash;
        }

        @Override
        public String toString() {
            return "ContentType("
                    + "live=" + live + ", pvr=" + pvr + ", vod=" + vod
                    + ", trailer=" + trailer
                    + ")";
        }
    }

    /**
     * Intrinsics.areEqual compares the three reference fields null-safely, and the list compares
     * element by element in order.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AdvertParams) {
            AdvertParams o = (AdvertParams) obj;
            return Intrinsics.areEqual(advertUrl, o.advertUrl)
                    && Intrinsics.areEqual(advertUrls, o.advertUrls)
                    && firstLaunchAd == o.firstLaunchAd
                    && repeatAfterTimes == o.repeatAfterTimes
                    && adBlockLengthInSeconds == o.adBlockLengthInSeconds
                    && minimumWatchTimeInSeconds == o.minimumWatchTimeInSeconds
                    && maximumWaitPeriodInSeconds == o.maximumWaitPeriodInSeconds
                    && Intrinsics.areEqual(contentType, o.contentType);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals so equal objects hash alike; a null reference adds
        // 0, and the int products may wrap around, as Java int arithmetic does.
        int hash = advertUrl != null ? advertUrl.hashCode() : 0;
        hash = 31 * hash + (advertUrls != null ? advertUrls.hashCode() : 0);
        hash = 31 * hash + (firstLaunchAd ? 1 : 0);
        hash = 31 * hash + repeatAfterTimes;
        hash = 31 * hash + adBlockLengthInSeconds;
        hash = 31 * hash + minimumWatchTimeInSeconds;
        hash = 31 * hash + maximumWaitPeriodInSeconds;
        hash = 31 * hash + (contentType != null ? contentType.hashCode() : 0);
        return hash;
    }

    /**
     * Three labels are shortened here: adBlockLengthS, minimumWatchTimeInS and
     * maximumWaitPeriodInS.
     */
    @Override
    public String toString() {
        return "AdvertParams("
                + "advertUrl=" + advertUrl + ", advertUrls=" + advertUrls
                + ", firstLaunchAd=" + firstLaunchAd + ", repeatAfterTimes=" + repeatAfterTimes
                + ", adBlockLengthS=" + adBlockLengthInSeconds
                + ", minimumWatchTimeInS=" + minimumWatchTimeInSeconds
                + ", maximumWaitPeriodInS=" + maximumWaitPeriodInSeconds
                + ", contentType=" + contentType
                + ")";
    }
}
