/*
 * Holds one ad request as 37 public final fields, most of them nullable Strings, boxed numbers and
 * flags, ParamMap maps or an ImmutableList, and gives it value semantics. The constructor stores
 * each argument in a fixed parameter order. equals, hashCode and toString all walk the fields in
 * that same order rather than in declaration order. equals and hashCode cover exactly the same
 * fields with the same null rule, so equal instances hash alike as long as each field type keeps
 * its own equals and hashCode consistent. A new field needs matching changes in the constructor
 * and in all three methods.
 */
package ads.model;

import media.player.sdk.client.core.api.AdSettings;
import app.json.IdentifierInfo;
import app.json.ImmutableList;
import app.json.JsonAdapterBase;
import app.json.ParamMap;
import app.json.VideoContinuousPlay;
import app.json.VideoPlayActivation;
import app.json.VideoPlayMuted;

/**
 * Final, with only public final fields and no method that reassigns them, so a constructed request
 * keeps the same field references for life; whether the contents behind those references can
 * change is up to their own classes.
 */
public final class GsonAdsRequest extends AdsRequest {
    /**
     * Declared first, yet the constructor, equals, hashCode and toString all start with
     * adsResponse; those four must share one order, while the declarations may stay as they are.
     */
    public final String adTagUrl;
    /**
     * Compared and hashed through ParamMap's own equals and hashCode, so how entries are matched
     * is decided there; a null map and an empty map are different values to equals.
     */
    public final ParamMap<String, String> adTagParameters;
    /**
     * First field in every walk: its hash seeds the hashCode chain, and it is the first comparison
     * in equals.
     */
    public final String adsResponse;
    public final String apiKey;
    public final ParamMap<String, String> companionSlots;
    public final ConsentSettings consentSettings;
    /**
     * A Float, so equals uses Float.equals, which compares bit patterns: two NaN durations count
     * as equal, while 0.0f and -0.0f do not; null is equal only to null.
     */
    public final Float contentDuration;
    /**
     * Equality and hashing come from ImmutableList itself; the constructor stores a raw
     * ImmutableList here, so callers must supply String elements.
     */
    public final ImmutableList<String> contentKeywords;
    public final String contentSourceId;
    public final String contentTitle;
    public final String contentUrl;
    public final String env;
    public final ParamMap<String, String> extraParameters;
    public final String format;
    /**
     * Three-valued: null, TRUE and FALSE are all different to equals.
     */
    public final Boolean isTv;
    public final IdentifierInfo identifierInfo;
    public final Boolean omidAdSessionsOnStartedOnly;
    /**
     * Same Float equality as contentDuration; a null value hashes as 0, exactly like a stored
     * 0.0f, since Float.hashCode(0.0f) is 0, but equals still tells the two apart.
     */
    public final Float liveStreamPrefetchSeconds;
    /**
     * Typed as JsonAdapterBase, so equality rests on that type's equals; it is the last field in
     * every walk and is folded in differently at the end of hashCode.
     */
    public final JsonAdapterBase marketAppInfo;
    public final String network;
    /**
     * Map values are ExperimentValue objects, so equality of this map also depends on how
     * ExperimentValue compares.
     */
    public final ParamMap<String, ExperimentValue> experimentState;
    public final VideoPlayActivation videoPlayActivation;
    public final Float vastLoadTimeout;
    public final String assetKey;
    public final String authToken;
    /**
     * Boxed like the Float and Boolean fields, so null means unset and is a different value from 0
     * in equals.
     */
    public final Integer linearAdSlotHeight;
    public final Integer linearAdSlotWidth;
    public final Boolean supportsExternalNavigation;
    public final Boolean supportsResizing;
    public final String streamActivityMonitorId;
    /**
     * Compared with AdSettings.equals, the one field typed from the player library rather than
     * from this package or app.json.
     */
    public final AdSettings settings;
    public final Boolean useQAStreamBaseUrl;
    public final VideoContinuousPlay videoContinuousPlay;
    public final String videoId;
    public final Boolean usesCustomVideoPlayback;
    public final String msParameter;
    /**
     * Declared last, but in the constructor and all three methods it comes just before settings
     * and marketAppInfo.
     */
    public final VideoPlayMuted videoPlayMuted;

    /**
     * Stores its arguments in parameter order, which differs from the field declarations; match
     * arguments to fields by name, since neighbouring parameters often share a type, such as the
     * eight leading Strings, and a swap would still compile. The raw ParamMap and ImmutableList
     * parameters go into generically typed fields unchecked, so callers must pass String-to-String
     * maps, an ExperimentValue-valued map for experimentState and a list of Strings.
     */
    public GsonAdsRequest(String adsResponse, String adTagUrl, String assetKey, String authToken, String contentSourceId, String videoId, String apiKey, String format, ParamMap adTagParameters, String env, String network, Float contentDuration, ImmutableList contentKeywords, String contentTitle, String contentUrl, Float vastLoadTimeout, Float liveStreamPrefetchSeconds, ParamMap companionSlots, ParamMap extraParameters, Boolean isTv, Boolean supportsExternalNavigation, Boolean omidAdSessionsOnStartedOnly, Boolean supportsResizing, String msParameter, Integer linearAdSlotWidth, Integer linearAdSlotHeight, Boolean usesCustomVideoPlayback, String streamActivityMonitorId, ParamMap experimentState, IdentifierInfo identifierInfo, Boolean useQAStreamBaseUrl, VideoPlayActivation videoPlayActivation, ConsentSettings consentSettings, VideoContinuousPlay videoContinuousPlay, VideoPlayMuted videoPlayMuted, AdSettings settings, JsonAdapterBase marketAppInfo, AdsRequestArgs args) {
        // Each argument is assigned as given, without null checks or defaults, so any field may be
        // null and every method below handles null.
        this.adsResponse = adsResponse;
        this.adTagUrl = adTagUrl;
        this.assetKey = assetKey;
        this.authToken = authToken;
        this.contentSourceId = contentSourceId;
        this.videoId = videoId;
        this.apiKey = apiKey;
        this.format = format;
        this.adTagParameters = adTagParameters;
        this.env = env;
        this.network = network;
        this.contentDuration = contentDuration;
        this.contentKeywords = contentKeywords;
        this.contentTitle = contentTitle;
        this.contentUrl = contentUrl;
        this.vastLoadTimeout = vastLoadTimeout;
        this.liveStreamPrefetchSeconds = liveStreamPrefetchSeconds;
        this.companionSlots = companionSlots;
        this.extraParameters = extraParameters;
        this.isTv = isTv;
        this.supportsExternalNavigation = supportsExternalNavigation;
        this.omidAdSessionsOnStartedOnly = omidAdSessionsOnStartedOnly;
        this.supportsResizing = supportsResizing;
        this.msParameter = msParameter;
        this.linearAdSlotWidth = linearAdSlotWidth;
        this.linearAdSlotHeight = linearAdSlotHeight;
        this.usesCustomVideoPlayback = usesCustomVideoPlayback;
        this.streamActivityMonitorId = streamActivityMonitorId;
        this.experimentState = experimentState;
        this.identifierInfo = identifierInfo;
        this.useQAStreamBaseUrl = useQAStreamBaseUrl;
        this.videoPlayActivation = videoPlayActivation;
        this.consentSettings = consentSettings;
        this.videoContinuousPlay = videoContinuousPlay;
        this.videoPlayMuted = videoPlayMuted;
        this.settings = settings;
        this.marketAppInfo = marketAppInfo;
    }

    /**
     * Compares all 37 fields one at a time in constructor order, each with the same null rule: two
     * nulls match, and otherwise the left value's equals decides; the first mismatch returns false
     * without looking at later fields.
     */
    @Override
    public boolean equals(Object obj) {
        // Same-instance shortcut that skips all 37 field comparisons.
        if (obj == this) {
            return true;
        }
        // Because the class is final, instanceof here admits only GsonAdsRequest itself, which
        // keeps the relation symmetric.
        if (obj instanceof GsonAdsRequest) {
            GsonAdsRequest adsRequest = (GsonAdsRequest) obj;
            String adsResponse = this.adsResponse;
            // Pattern used for every field: if this value is null the other must be null too,
            // otherwise this value's equals decides, so neither side can throw
            // NullPointerException. Example: null against "x" fails on the null test, "x" against
            // null fails inside String.equals, and null against null passes.
            if (adsResponse != null ? adsResponse.equals(adsRequest.adsResponse) : adsRequest.adsResponse == null) {
                String adTagUrl = this.adTagUrl;
                if (adTagUrl != null ? adTagUrl.equals(adsRequest.adTagUrl) : adsRequest.adTagUrl == null) {
                    String assetKey = this.assetKey;
                    if (assetKey != null ? assetKey.equals(adsRequest.assetKey) : adsRequest.assetKey == null) {
                        String authToken = this.authToken;
                        if (authToken != null ? authToken.equals(adsRequest.authToken) : adsRequest.authToken == null) {
                            String contentSourceId = this.contentSourceId;
                            if (contentSourceId != null ? contentSourceId.equals(adsRequest.contentSourceId) : adsRequest.contentSourceId == null) {
                                String videoId = this.videoId;
                                if (videoId != null ? videoId.equals(adsRequest.videoId) : adsRequest.videoId == null) {
                                    String apiKey = this.apiKey;
                                    if (apiKey != null ? apiKey.equals(adsRequest.apiKey) : adsRequest.apiKey == null) {
                                        String format = this.format;
                                        if (format != null ? format.equals(adsRequest.format) : adsRequest.format == null) {
                                            ParamMap<String, String> adTagParameters = this.adTagParameters;
                                            if (adTagParameters != null ? adTagParameters.equals(adsRequest.adTagParameters) : adsRequest.adTagParameters == null) {
                                                String env = this.env;
                                                if (env != null ? env.equals(adsRequest.env) : adsRequest.env == null) {
                                                    String network = this.network;
                                                    if (network != null ? network.equals(adsRequest.network) : adsRequest.network == null) {
                                                        Float contentDuration = this.contentDuration;
                                                        if (contentDuration != null ? contentDuration.equals(adsRequest.contentDuration) : adsRequest.contentDuration == null) {
                                                            ImmutableList<String> contentKeywords = this.contentKeywords;
                                                            if (contentKeywords != null ? contentKeywords.equals(adsRequest.contentKeywords) : adsRequest.contentKeywords == null) {
                                                                String contentTitle = this.contentTitle;
                                                                if (contentTitle != null ? contentTitle.equals(adsRequest.contentTitle) : adsRequest.contentTitle == null) {
                                                                    String contentUrl = this.contentUrl;
                                                                    if (contentUrl != null ? contentUrl.equals(adsRequest.contentUrl) : adsRequest.contentUrl == null) {
                                                                        Float vastLoadTimeout = this.vastLoadTimeout;
                                                                        if (vastLoadTimeout != null ? vastLoadTimeout.equals(adsRequest.vastLoadTimeout) : adsRequest.vastLoadTimeout == null) {
                                                                            Float liveStreamPrefetchSeconds = this.liveStreamPrefetchSeconds;
                                                                            if (liveStreamPrefetchSeconds != null ? liveStreamPrefetchSeconds.equals(adsRequest.liveStreamPrefetchSeconds) : adsRequest.liveStreamPrefetchSeconds == null) {
                                                                                ParamMap<String, String> companionSlots = this.companionSlots;
                                                                                if (companionSlots != null ? companionSlots.equals(adsRequest.companionSlots) : adsRequest.companionSlots == null) {
                                                                                    ParamMap<String, String> extraParameters = this.extraParameters;
                                                                                    if (extraParameters != null ? extraParameters.equals(adsRequest.extraParameters) : adsRequest.extraParameters == null) {
                                                                                        Boolean isTv = this.isTv;
                                                                                        if (isTv != null ? isTv.equals(adsRequest.isTv) : adsRequest.isTv == null) {
                                                                                            Boolean supportsExternalNavigation = this.supportsExternalNavigation;
                                                                                            if (supportsExternalNavigation != null ? supportsExternalNavigation.equals(adsRequest.supportsExternalNavigation) : adsRequest.supportsExternalNavigation == null) {
                                                                                                Boolean omidAdSessionsOnStartedOnly = this.omidAdSessionsOnStartedOnly;
                                                                                                if (omidAdSessionsOnStartedOnly != null ? omidAdSessionsOnStartedOnly.equals(adsRequest.omidAdSessionsOnStartedOnly) : adsRequest.omidAdSessionsOnStartedOnly == null) {
                                                                                                    Boolean supportsResizing = this.supportsResizing;
                                                                                                    if (supportsResizing != null ? supportsResizing.equals(adsRequest.supportsResizing) : adsRequest.supportsResizing == null) {
                                                                                                        String msParameter = this.msParameter;
                                                                                                        if (msParameter != null ? msParameter.equals(adsRequest.msParameter) : adsRequest.msParameter == null) {
                                                                                                            Integer linearAdSlotWidth = this.linearAdSlotWidth;
                                                                                                            // Integer.equals compares values, so two separately
                                                                                                            // boxed widths of 300 match even though they are
                                                                                                            // different objects.
                                                                                                            if (linearAdSlotWidth != null ? linearAdSlotWidth.equals(adsRequest.linearAdSlotWidth) : adsRequest.linearAdSlotWidth == null) {
                                                                                                                Integer linearAdSlotHeight = this.linearAdSlotHeight;
                                                                                                                if (linearAdSlotHeight != null ? linearAdSlotHeight.equals(adsRequest.linearAdSlotHeight) : adsRequest.linearAdSlotHeight == null) {
                                                                                                                    Boolean usesCustomVideoPlayback = this.usesCustomVideoPlayback;
                                                                                                                    if (usesCustomVideoPlayback != null ? usesCustomVideoPlayback.equals(adsRequest.usesCustomVideoPlayback) : adsRequest.usesCustomVideoPlayback == null) {
                                                                                                                        String streamActivityMonitorId = this.streamActivityMonitorId;
                                                                                                                        if (streamActivityMonitorId != null ? streamActivityMonitorId.equals(adsRequest.streamActivityMonitorId) : adsRequest.streamActivityMonitorId == null) {
                                                                                                                            ParamMap<String, ExperimentValue> experimentState = this.experimentState;
                                                                                                                            if (experimentState != null ? experimentState.equals(adsRequest.experimentState) : adsRequest.experimentState == null) {
                                                                                                                                IdentifierInfo identifierInfo = this.identifierInfo;
                                                                                                                                if (identifierInfo != null ? identifierInfo.equals(adsRequest.identifierInfo) : adsRequest.identifierInfo == null) {
                                                                                                                                    Boolean useQAStreamBaseUrl = this.useQAStreamBaseUrl;
                                                                                                                                    if (useQAStreamBaseUrl != null ? useQAStreamBaseUrl.equals(adsRequest.useQAStreamBaseUrl) : adsRequest.useQAStreamBaseUrl == null) {
                                                                                                                                        VideoPlayActivation videoPlayActivation = this.videoPlayActivation;
                                                                                                                                        if (videoPlayActivation != null ? videoPlayActivation.equals(adsRequest.videoPlayActivation) : adsRequest.videoPlayActivation == null) {
                                                                                                                                            ConsentSettings consentSettings = this.consentSettings;
                                                                                                                                            if (consentSettings != null ? consentSettings.equals(adsRequest.consentSettings) : adsRequest.consentSettings == null) {
                                                                                                                                                VideoContinuousPlay videoContinuousPlay = this.videoContinuousPlay;
                                                                                                                                                if (videoContinuousPlay != null ? videoContinuousPlay.equals(adsRequest.videoContinuousPlay) : adsRequest.videoContinuousPlay == null) {
                                                                                                                                                    VideoPlayMuted videoPlayMuted = this.videoPlayMuted;
                                                                                                                                                    if (videoPlayMuted != null ? videoPlayMuted.equals(adsRequest.videoPlayMuted) : adsRequest.videoPlayMuted == null) {
                                                                                                                                                        AdSettings settings = this.settings;
                                                                                                                                                        if (settings != null ? settings.equals(adsRequest.settings) : adsRequest.settings == null) {
                                                                                                                                                            JsonAdapterBase marketAppInfo = this.marketAppInfo;
                                                                                                                                                            // The last field is written as an explicit if/else
                                                                                                                                                            // instead of the ternary, but it follows the same
                                                                                                                                                            // rule: both null, or this value's equals returning
                                                                                                                                                            // true, yields true.
                                                                                                                                                            if (marketAppInfo == null) {
                                                                                                                                                                if (adsRequest.marketAppInfo == null) {
                                                                                                                                                                    return true;
                                                                                                                                                                }
                                                                                                                                                            } else if (marketAppInfo.equals(adsRequest.marketAppInfo)) {
                                                                                                                                                                return true;
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any field comparison fails. Example: two requests that differ only in
            // videoId pass the first five checks, fail the sixth and land here, and no field after
            // videoId is compared.
            return false;
        }
        // Reached for null or for an object that is not a GsonAdsRequest.
        return false;
    }

    /**
     * Folds the same 37 fields in the same order as equals. Each step XORs the running value with
     * the field's hash, 0 for null, then multiplies by 1000003, with int overflow wrapping
     * silently.
     */
    @Override
    public int hashCode() {
        String adsResponse = this.adsResponse;
        // Seeds the chain: the first field's hash is XORed with 1000003 before the multiply.
        // Example: with adsResponse null this gives 1000003 * 1000003 = 1000006000009, which wraps
        // in a 32-bit int to -721379959.
        int hash = ((adsResponse == null ? 0 : adsResponse.hashCode()) ^ 1000003) * 1000003;
        String adTagUrl = this.adTagUrl;
        // Order matters: because the running value is multiplied after each XOR, swapping the
        // values of two String fields such as adTagUrl and assetKey generally changes the hash,
        // and equals also treats the two requests as different.
        hash = (hash ^ (adTagUrl == null ? 0 : adTagUrl.hashCode())) * 1000003;
        String assetKey = this.assetKey;
        hash = (hash ^ (assetKey == null ? 0 : assetKey.hashCode())) * 1000003;
        String authToken = this.authToken;
        hash = (hash ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
        String contentSourceId = this.contentSourceId;
        hash = (hash ^ (contentSourceId == null ? 0 : contentSourceId.hashCode())) * 1000003;
        String videoId = this.videoId;
        hash = (hash ^ (videoId == null ? 0 : videoId.hashCode())) * 1000003;
        String apiKey = this.apiKey;
        hash = (hash ^ (apiKey == null ? 0 : apiKey.hashCode())) * 1000003;
        String format = this.format;
        hash = (hash ^ (format == null ? 0 : format.hashCode())) * 1000003;
        ParamMap<String, String> adTagParameters = this.adTagParameters;
        hash = (hash ^ (adTagParameters == null ? 0 : adTagParameters.hashCode())) * 1000003;
        String env = this.env;
        hash = (hash ^ (env == null ? 0 : env.hashCode())) * 1000003;
        String network = this.network;
        hash = (hash ^ (network == null ? 0 : network.hashCode())) * 1000003;
        Float contentDuration = this.contentDuration;
        // Float.hashCode uses the same bit pattern as Float.equals, so NaN values hash alike and
        // 0.0f and -0.0f hash differently, matching the equality rule.
        hash = (hash ^ (contentDuration == null ? 0 : contentDuration.hashCode())) * 1000003;
        ImmutableList<String> contentKeywords = this.contentKeywords;
        hash = (hash ^ (contentKeywords == null ? 0 : contentKeywords.hashCode())) * 1000003;
        String contentTitle = this.contentTitle;
        hash = (hash ^ (contentTitle == null ? 0 : contentTitle.hashCode())) * 1000003;
        String contentUrl = this.contentUrl;
        hash = (hash ^ (contentUrl == null ? 0 : contentUrl.hashCode())) * 1000003;
        Float vastLoadTimeout = this.vastLoadTimeout;
        hash = (hash ^ (vastLoadTimeout == null ? 0 : vastLoadTimeout.hashCode())) * 1000003;
        Float liveStreamPrefetchSeconds = this.liveStreamPrefetchSeconds;
        hash = (hash ^ (liveStreamPrefetchSeconds == null ? 0 : liveStreamPrefetchSeconds.hashCode())) * 1000003;
        ParamMap<String, String> companionSlots = this.companionSlots;
        hash = (hash ^ (companionSlots == null ? 0 : companionSlots.hashCode())) * 1000003;
        ParamMap<String, String> extraParameters = this.extraParameters;
        hash = (hash ^ (extraParameters == null ? 0 : extraParameters.hashCode())) * 1000003;
        Boolean isTv = this.isTv;
        // Boolean.hashCode gives 1231 for true and 1237 for false, and null contributes 0, so all
        // three states mix in differently.
        hash = (hash ^ (isTv == null ? 0 : isTv.hashCode())) * 1000003;
        Boolean supportsExternalNavigation = this.supportsExternalNavigation;
        hash = (hash ^ (supportsExternalNavigation == null ? 0 : supportsExternalNavigation.hashCode())) * 1000003;
        Boolean omidAdSessionsOnStartedOnly = this.omidAdSessionsOnStartedOnly;
        hash = (hash ^ (omidAdSessionsOnStartedOnly == null ? 0 : omidAdSessionsOnStartedOnly.hashCode())) * 1000003;
        Boolean supportsResizing = this.supportsResizing;
        hash = (hash ^ (supportsResizing == null ? 0 : supportsResizing.hashCode())) * 1000003;
        String msParameter = this.msParameter;
        hash = (hash ^ (msParameter == null ? 0 : msParameter.hashCode())) * 1000003;
        Integer linearAdSlotWidth = this.linearAdSlotWidth;
        // Integer.hashCode is the value itself, so a width of 0 and a null width both contribute 0
        // here; equals still separates them, so they only share a hash.
        hash = (hash ^ (linearAdSlotWidth == null ? 0 : linearAdSlotWidth.hashCode())) * 1000003;
        Integer linearAdSlotHeight = this.linearAdSlotHeight;
        hash = (hash ^ (linearAdSlotHeight == null ? 0 : linearAdSlotHeight.hashCode())) * 1000003;
        Boolean usesCustomVideoPlayback = this.usesCustomVideoPlayback;
        hash = (hash ^ (usesCustomVideoPlayback == null ? 0 : usesCustomVideoPlayback.hashCode())) * 1000003;
        String streamActivityMonitorId = this.streamActivityMonitorId;
        hash = (hash ^ (streamActivityMonitorId == null ? 0 : streamActivityMonitorId.hashCode())) * 1000003;
        ParamMap<String, ExperimentValue> experimentState = this.experimentState;
        hash = (hash ^ (experimentState == null ? 0 : experimentState.hashCode())) * 1000003;
        IdentifierInfo identifierInfo = this.identifierInfo;
        hash = (hash ^ (identifierInfo == null ? 0 : identifierInfo.hashCode())) * 1000003;
        Boolean useQAStreamBaseUrl = this.useQAStreamBaseUrl;
        hash = (hash ^ (useQAStreamBaseUrl == null ? 0 : useQAStreamBaseUrl.hashCode())) * 1000003;
        VideoPlayActivation videoPlayActivation = this.videoPlayActivation;
        hash = (hash ^ (videoPlayActivation == null ? 0 : videoPlayActivation.hashCode())) * 1000003;
        ConsentSettings consentSettings = this.consentSettings;
        hash = (hash ^ (consentSettings == null ? 0 : consentSettings.hashCode())) * 1000003;
        VideoContinuousPlay videoContinuousPlay = this.videoContinuousPlay;
        hash = (hash ^ (videoContinuousPlay == null ? 0 : videoContinuousPlay.hashCode())) * 1000003;
        VideoPlayMuted videoPlayMuted = this.videoPlayMuted;
        hash = (hash ^ (videoPlayMuted == null ? 0 : videoPlayMuted.hashCode())) * 1000003;
        AdSettings settings = this.settings;
        hash = (hash ^ (settings == null ? 0 : settings.hashCode())) * 1000003;
        JsonAdapterBase marketAppInfo = this.marketAppInfo;
        // The last field is XORed in without the trailing multiply, so the result is the running
        // value after the first 36 fields XOR marketAppInfo's hash, or 0 if it is null.
        return hash ^ (marketAppInfo != null ? marketAppInfo.hashCode() : 0);
    }

    /**
     * Lists every field in declaration order as name=value inside GsonAdsRequest{...}. Null values
     * print as "null".
     */
    @Override
    public String toString() {
        // Fields are printed in constructor order, starting with adsResponse. String fields are
        // kept as they are, possibly null, while every other field is turned into text up front
        // with String.valueOf so its length() can be read below without a null check.
        String adsResponse = this.adsResponse;
        String adTagUrl = this.adTagUrl;
        String assetKey = this.assetKey;
        String authToken = this.authToken;
        String contentSourceId = this.contentSourceId;
        String videoId = this.videoId;
        String apiKey = this.apiKey;
        String format = this.format;
        // String.valueOf on a ParamMap uses its toString, or gives "null" when the field is null,
        // so the printed form of maps is decided by ParamMap.
        String adTagParameters = String.valueOf(this.adTagParameters);
        String env = this.env;
        String network = this.network;
        // Float text comes from Float.toString, so 30.0f prints as 30.0 and NaN prints as NaN.
        String contentDuration = String.valueOf(this.contentDuration);
        String contentKeywords = String.valueOf(this.contentKeywords);
        String contentTitle = this.contentTitle;
        String contentUrl = this.contentUrl;
        String vastLoadTimeout = String.valueOf(this.vastLoadTimeout);
        String liveStreamPrefetchSeconds = String.valueOf(this.liveStreamPrefetchSeconds);
        String companionSlots = String.valueOf(this.companionSlots);
        String extraParameters = String.valueOf(this.extraParameters);
        // Booleans print as true, false or null, so an unset isTv shows as null rather than false.
        String isTv = String.valueOf(this.isTv);
        String supportsExternalNavigation = String.valueOf(this.supportsExternalNavigation);
        String omidAdSessionsOnStartedOnly = String.valueOf(this.omidAdSessionsOnStartedOnly);
        String supportsResizing = String.valueOf(this.supportsResizing);
        String msParameter = this.msParameter;
        String linearAdSlotWidth = String.valueOf(this.linearAdSlotWidth);
        String linearAdSlotHeight = String.valueOf(this.linearAdSlotHeight);
        String usesCustomVideoPlayback = String.valueOf(this.usesCustomVideoPlayback);
        String streamActivityMonitorId = this.streamActivityMonitorId;
        String experimentState = String.valueOf(this.experimentState);
        String identifierInfo = String.valueOf(this.identifierInfo);
        String useQAStreamBaseUrl = String.valueOf(this.useQAStreamBaseUrl);
        String videoPlayActivation = String.valueOf(this.videoPlayActivation);
        String consentSettings = String.valueOf(this.consentSettings);
        String videoContinuousPlay = String.valueOf(this.videoContinuousPlay);
        String videoPlayMuted = String.valueOf(this.videoPlayMuted);
        String settings = String.valueOf(this.settings);
        String marketAppInfo = String.valueOf(this.marketAppInfo);
        // Presizes the builder so appending never has to grow it: 641 is exactly the length of all
        // fixed label text, from "GsonAdsRequest{adsResponse=" through the closing brace, and each
        // value adds its own length, with null Strings counted as the four characters of "null".
        // Example: with every field null the capacity is 641 + 37 * 4 = 789, which is also the
        // length of the result.
        StringBuilder sb = new StringBuilder(String.valueOf(adsResponse).length() + 641 + String.valueOf(adTagUrl).length() + String.valueOf(assetKey).length() + String.valueOf(authToken).length() + String.valueOf(contentSourceId).length() + String.valueOf(videoId).length() + String.valueOf(apiKey).length() + String.valueOf(format).length() + adTagParameters.length() + String.valueOf(env).length() + String.valueOf(network).length() + contentDuration.length() + contentKeywords.length() + String.valueOf(contentTitle).length() + String.valueOf(contentUrl).length() + vastLoadTimeout.length() + liveStreamPrefetchSeconds.length() + companionSlots.length() + extraParameters.length() + isTv.length() + supportsExternalNavigation.length() + omidAdSessionsOnStartedOnly.length() + supportsResizing.length() + String.valueOf(msParameter).length() + linearAdSlotWidth.length() + linearAdSlotHeight.length() + usesCustomVideoPlayback.length() + String.valueOf(streamActivityMonitorId).length() + experimentState.length() + identifierInfo.length() + useQAStreamBaseUrl.length() + videoPlayActivation.length() + consentSettings.length() + videoContinuousPlay.length() + videoPlayMuted.length() + settings.length() + marketAppInfo.length());
        sb.append("GsonAdsRequest{adsResponse=");
        // StringBuilder.append of a null String writes "null", so the output agrees with the
        // lengths counted for the capacity.
        sb.append(adsResponse);
        sb.append(", adTagUrl=");
        sb.append(adTagUrl);
        sb.append(", assetKey=");
        sb.append(assetKey);
        sb.append(", authToken=");
        sb.append(authToken);
        sb.append(", contentSourceId=");
        sb.append(contentSourceId);
        sb.append(", videoId=");
        sb.append(videoId);
        sb.append(", apiKey=");
        sb.append(apiKey);
        sb.append(", format=");
        sb.append(format);
        sb.append(", adTagParameters=");
        sb.append(adTagParameters);
        sb.append(", env=");
        sb.append(env);
        sb.append(", network=");
        sb.append(network);
        sb.append(", contentDuration=");
        sb.append(contentDuration);
        sb.append(", contentKeywords=");
        sb.append(contentKeywords);
        sb.append(", contentTitle=");
        sb.append(contentTitle);
        sb.append(", contentUrl=");
        sb.append(contentUrl);
        sb.append(", vastLoadTimeout=");
        sb.append(vastLoadTimeout);
        sb.append(", liveStreamPrefetchSeconds=");
        sb.append(liveStreamPrefetchSeconds);
        sb.append(", companionSlots=");
        sb.append(companionSlots);
        sb.append(", extraParameters=");
        sb.append(extraParameters);
        sb.append(", isTv=");
        sb.append(isTv);
        sb.append(", supportsExternalNavigation=");
        sb.append(supportsExternalNavigation);
        sb.append(", omidAdSessionsOnStartedOnly=");
        sb.append(omidAdSessionsOnStartedOnly);
        sb.append(", supportsResizing=");
        sb.append(supportsResizing);
        sb.append(", msParameter=");
        sb.append(msParameter);
        sb.append(", linearAdSlotWidth=");
        sb.append(linearAdSlotWidth);
        sb.append(", linearAdSlotHeight=");
        sb.append(linearAdSlotHeight);
        sb.append(", usesCustomVideoPlayback=");
        sb.append(usesCustomVideoPlayback);
        sb.append(", streamActivityMonitorId=");
        sb.append(streamActivityMonitorId);
        sb.append(", experimentState=");
        sb.append(experimentState);
        sb.append(", identifierInfo=");
        sb.append(identifierInfo);
        sb.append(", useQAStreamBaseUrl=");
        sb.append(useQAStreamBaseUrl);
        sb.append(", videoPlayActivation=");
        sb.append(videoPlayActivation);
        sb.append(", consentSettings=");
        sb.append(consentSettings);
        sb.append(", videoContinuousPlay=");
        sb.append(videoContinuousPlay);
        sb.append(", videoPlayMuted=");
        sb.append(videoPlayMuted);
        sb.append(", settings=");
        sb.append(settings);
        sb.append(", marketAppInfo=");
        sb.append(marketAppInfo);
        // Its single character is already part of the 641 in the capacity.
        sb.append("}");
        return sb.toString();
    }
}
