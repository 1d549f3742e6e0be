/*
 * Builds an ad request URL from the slot parameters, collected device data and two chosen custom
 * parameters, loads it, and parses the body into an element list. Then it walks the segment's
 * child requests, and each one's fallback when it adds nothing, merging every result into the same
 * list. loadAsync runs fetchAd on the worker pool and passes the result with the shared error
 * field to notifyListener. notifyListener calls the listener on the main thread directly, or posts
 * the call to the callback pool, and clears the listener after delivering.
 */
package ad.tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import common.flags.DebugFlags;
import support.outline.generated.strings.StringBuilders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdLoader<T extends ElementList> {

    /**
     * Supplies the formats, slot id, base URL, custom params and tracking settings used to build
     * each request.
     */
    public final AdCore adParams;
    public final SlotConfig<T> slotConfig;
    /**
     * Must be set before loadAsync to receive a result; it is cleared after each delivery, so a
     * later notify finds null and returns without calling anything.
     */
    public LoadListener<T> listener;
    /**
     * Written by fetchAd only when the first load fails and read by the worker task when it
     * notifies; a successful fetch leaves it unchanged.
     */
    public String error;

    public AdLoader(SlotConfig<T> slotConfig, AdCore adParams) {
        this.slotConfig = slotConfig;
        this.adParams = adParams;
    }

    /**
     * The fetch runs on the worker pool. The listener gets the result, which is null when loading
     * fails, plus error. Returns this so calls can be chained.
     */
    public AdLoader<T> loadAsync(Context context) {
        // The worker task captures the application context instead of the context the caller
        // passed in.
        final Context appContext = context.getApplicationContext();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                T element = fetchAd(appContext);
                // error is read after fetchAd returns, so a failed first load passes the
                // response's error text with a null element.
                notifyListener(element, error);
            }
        };
        ThreadPools.worker.execute(runnable);
        return this;
    }

    public void notifyListener(final T element, final String error) {
        if (this.listener == null) {
            return;
        }
        // On the main thread the listener runs at once; from any other thread the call is posted
        // to the callback pool.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.listener.onLoaded(element, error);
            this.listener = null;
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The listener is read again when the posted task runs, so one cleared in the
                // meantime is not called.
                LoadListener<T> loadListener = AdLoader.this.listener;
                if (loadListener != null) {
                    loadListener.onLoaded(element, error);
                    AdLoader.this.listener = null;
                }
            }
        };
        ThreadPools.callback.execute(runnable);
    }

    public T fetchAd(Context context) {
        // the debug flag in the manifest meta-data is read only once
        if (!AdLog.debugMode && !DebugFlags.debugModeChecked) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // A missing meta-data bundle or a non-integer value throws here; the catch ignores
                // it and the flag is still marked as checked.
                Integer debugMode = (Integer) applicationInfo.metaData.get("com.my.target.debugMode");

                if (debugMode != null && debugMode == 1) {
                    AdLog.debugMode = true;
                }
            } catch (Exception ignored) {
            }
            DebugFlags.debugModeChecked = true;
        }

        if (this.slotConfig == null) {
            throw null;
        }

        // A HashMap gives no fixed order, so the query parameters can appear in any order.
        Map<String, String> adRequestData = new HashMap<>();
        adRequestData.put("formats", this.adParams.formats);
        adRequestData.put("adman_ver", "5.5.7");
        if (this.adParams.preloadVideo) {
            adRequestData.put("preloadvideo", "1");
        }
        CustomParams customParams = this.adParams.customParams;
        // Custom params go in first so that environment params can overwrite the same keys; lang
        // and mrgs_device_id are put again below so those two keep the custom value.
        customParams.putTo(adRequestData);
        EnvironmentParams environmentParams = EnvironmentParams.INSTANCE;
        try {
            CollectSettings settings = environmentParams.settings;
            // The settings live on a shared singleton, so they are overwritten with this slot's
            // values just before collect reads them.
            settings.trackingSetting = this.adParams.trackingSetting;
            settings.extraTrackingSetting = this.adParams.extraTrackingSetting;
            environmentParams.collect(context);
        } catch (Throwable e) {
            AdLog.log("Error collecting data: " + e);
        }
        environmentParams.putTo(adRequestData);
        String lang;
        // The custom values map is read while holding the customParams monitor.
        synchronized (customParams) {
            lang = customParams.values.get("lang");
        }
        if (lang != null) {
            adRequestData.put("lang", lang);
        }
        String deviceId;
        synchronized (customParams) {
            deviceId = customParams.values.get("mrgs_device_id");
        }
        if (deviceId != null) {
            adRequestData.put("mrgs_device_id", deviceId);
        }

        // The path is the base URL, then the slot id, then a slash; for slot id 42 it ends in
        // "42/" before any query.
        StringBuilder url = new StringBuilder(StringBuilders.builder(this.adParams.baseUrl).append(this.adParams.slotId).append("/")
                .toString());
        boolean first = true;
        for (Map.Entry<String, String> entry : adRequestData.entrySet()) {
            String value = entry.getValue();
            // Entries with null values are left out, so a null formats adds no "formats=" at all.
            if (value != null) {
                String key = entry.getKey();
                // escape value
                try {
                    // URLEncoder uses form encoding, so "a b" becomes "a+b" and "&" becomes "%26".
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AdLog.log(e.getMessage());
                }
                // The first non-null entry starts the query with "?" and every later one adds "&",
                // giving e.g. "42/?formats=a&preloadvideo=1".
                if (first) {
                    first = false;
                    StringBuilders.appendAll(url, "?", key, "=", value);
                } else {
                    StringBuilders.appendAll(url, "&", key, "=", value);
                }
            }
        }
        String requestUrl = url.toString();

        AdSegment segment = new AdSegment(requestUrl);
        // This one response object is reused for every follow-up load, so its ok, body and error
        // describe only the latest load.
        ServiceResponse response = new ServiceResponse();
        response.load(segment.url, context);
        String body;
        // On a failed load, error takes the response's error text and the fetch returns null.
        if (response.ok) {
            body = response.body;
        } else {
            this.error = response.error;
            body = null;
        }

        if (body == null) {
            return null;
        }

        if (this.slotConfig == null) {
            throw null;
        }

        AdResponseParser<T> parser = new AdResponseParser<>();
        // The first parse starts from no list; later parses in processRequest receive the list
        // built so far.
        T list = parser.parse(body, segment, null, this.adParams, context);
        if (this.slotConfig == null) {
            throw null;
        }
        // Child segments are loaded after the first parse, and each section's others list is
        // cleared only after all of them.
        list = clearSections(processAll(segment.children, list, parser, response, context), context);
        return list;
    }

    public T clearSections(T ad, Context context) {
        if (ad == null) {
            return null;
        }
        if (this.slotConfig == null) {
            throw null;
        }
        // The result must be an AdConfig at runtime, or the cast throws.
        for (SectionList section : ((AdConfig) ad).getSections()) {
            section.others.clear();
        }
        return ad;
    }

    /**
     * A failed load returns the list unchanged and sends no stats. Otherwise it sends
     * serviceRequested, parses the body into the list, and processes the segment's children. If
     * the size did not grow, for example 3 before and 3 after, it sends serviceAnswerEmpty and
     * recurses into the fallback segment with the same list.
     */
    public T processRequest(AdSegment segment, T ad, AdResponseParser<T> parser, ServiceResponse response, Context context) {
        response.load(segment.url, context);
        if (!response.ok) {
            return ad;
        }

        StatSubmitter.send(segment.statsFor("serviceRequested"), context);

        // A null list counts as size 0, so a load that leaves it null is treated as empty.
        int lastSize = (ad != null) ? ad.size() : 0;
        String body = response.body;
        if (body != null) {
            T newAd = parser.parse(body, segment, ad, this.adParams, context);
            ad = processAll(segment.children, newAd, parser, response, context);
        }
        int newSize = (ad != null) ? ad.size() : 0;
        if (lastSize == newSize) {
            StatSubmitter.send(segment.statsFor("serviceAnswerEmpty"), context);
            if (segment.fallback != null) {
                ad = processRequest(segment.fallback, ad, parser, response, context);
            }
        }
        return ad;
    }

    /**
     * Segments run in order, and each gets the list returned by the one before; an empty list
     * returns the input unchanged.
     */
    public T processAll(List<AdSegment> segments, T ad, AdResponseParser<T> parser, ServiceResponse response, Context context) {
        if (segments.size() > 0) {
            for (AdSegment segment : segments) {
                ad = processRequest(segment, ad, parser, response, context);
            }
        }
        return ad;
    }

    public interface LoadListener<T extends ElementList> {
        /**
         * result is null when the first load failed, and error then holds the response's error
         * text.
         */
        void onLoaded(T result, String error);
    }

    /**
     * Declares no methods; the loader only checks that a slot config is not null.
     */
    public interface SlotConfig<T extends ElementList> {
    }
}
