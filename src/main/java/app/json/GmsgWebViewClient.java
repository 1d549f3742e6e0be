package app.json;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.AdError;
import app.api.AdEventApi.AdEventType;
import app.api.CompanionSlot;

import app.model.CompanionData;
import app.model.CuePointInfo;
import app.model.MessageData;
import support.outline.generated.strings.StringBuilders;

public final class GmsgWebViewClient extends WebViewClient {

    /**
     * Supplies the static logging helpers and, through its listener, the SessionRegistry that
     * every parsed message is routed into; it is read again on each intercepted URL.
     */
    public final MessageRouter messageRouter;

    public GmsgWebViewClient(final MessageRouter messageRouter) {
        this.messageRouter = messageRouter;
    }

    /**
     * The page lifecycle callbacks only log; they take no part in message dispatch.
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        MessageRouter.log("Finished " + url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        MessageRouter.log("Started " + url);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        MessageRouter.log("Error: " + errorCode + " " + description + " " + failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load any non-gmsg URL normally; every later path
        // returns true, so a gmsg URL is never actually navigated to.
        if (!url.startsWith("gmsg://")) {
            return false;
        }

        final MessageRouter router = this.messageRouter;
        if (router == null) {
            throw null;
        }

        JsMessage message;
        // Parse failures are logged and swallowed: IllegalArgumentException marks a malformed
        // message and gets a warning, while any other exception gets an error with its stack
        // trace; both still return true.
        try {
            message = JsMessage.parse(url);
            MessageRouter.logIncoming(false, message, url);
        } catch (IllegalArgumentException e) {
            Log.w("IMASDK", "Invalid internal message, ignoring. Please make sure the Google IMA SDK library is up to date. Message: ".concat(url));
            return true;
        } catch (Exception e2) {
            Log.e("IMASDK", "An internal error occured parsing message from javascript.  Message to be parsed: ".concat(url), e2);
            return true;
        }

        final SessionRegistry registry = (SessionRegistry) router.listener;
        if (registry == null) {
            throw null;
        }
        // Locals used by several cases below: the video display channel that channels 8 and 9
        // forward under, and the internal LOAD error reported for malformed payloads.
        final MessageChannel videoDisplayChannel = MessageChannel.videoDisplay1;
        final AdError.ErrorCode internalError = AdError.ErrorCode.INTERNAL_ERROR;
        final AdError.ErrorType loadErrorType = AdError.ErrorType.LOAD;
        final MessageData messageData = (MessageData) message.data;
        final String sessionId = message.sessionId;
        final MessageAction messageAction = message.action;

        String channelName = message.channel.name();
        String actionName = messageAction.name();
        // The capacity presizes the builder: 24 is the combined length of the literals "Received
        // js message: " (21), " [" (2) and "]" (1).
        StringBuilder sb = new StringBuilder(String.valueOf(channelName).length() + 24 + String.valueOf(actionName).length());
        StringBuilders.appendAll(sb, "Received js message: ", channelName, " [", actionName);
        Log.d("IMASDK", sb.append("]").toString());

        // Channel whose action was not handled; logged after the switch.
        String unhandledChannel;
        // Cases that fully handle a message return; cases that break leave unhandledChannel set
        // for the single log call after the switch.
        switch (message.channel.ordinal()) {
            case 0: {
                // Messages for a session already listed in closedSessionIds are dropped silently,
                // without the invalid-session error.
                if (!registry.closedSessionIds.contains(sessionId)) {
                    MonitorSession monitorSession = registry.monitorSessions.get(sessionId);
                    StringBuilder monitorError;
                    if (monitorSession == null) {
                        String invalidAction = String.valueOf(messageAction);
                        // 51 is the length of "Received monitor message: " (26) plus " for invalid
                        // session id: " (25).
                        monitorError = new StringBuilder(invalidAction.length() + 51 + String.valueOf(sessionId).length());
                        StringBuilders.appendAll(monitorError, "Received monitor message: ", invalidAction, " for invalid session id: ", sessionId);
                    } else {
                        // Data is checked before the action, so any monitor action without data
                        // logs the no-data error; with data present, only ordinal 33 is reported
                        // to the session and every other action is logged as unhandled.
                        if (messageData != null) {
                            if (messageAction.ordinal() != 33) {
                                unhandledChannel = "activityMonitor";
                                break;
                            }
                            monitorSession.report(messageData.monitorKey, messageData.monitorValue);
                            return true;
                        }
                        String noDataAction = String.valueOf(messageAction);
                        // 56 covers the 26-character prefix, " for session id: " (17) and " with
                        // no data" (13).
                        monitorError = new StringBuilder(noDataAction.length() + 56 + String.valueOf(sessionId).length());
                        StringBuilders.appendAll(monitorError, "Received monitor message: ", noDataAction, " for session id: ", sessionId);
                        monitorError.append(" with no data");
                    }
                    Log.e("IMASDK", monitorError.toString());
                    return true;
                }
                return true;
            }
            case 1: {
                // On the ads loader channel the session must be registered in adsLoaderSessions;
                // otherwise an error is logged and the message is dropped.
                AdsLoaderSession adsLoaderSession = registry.adsLoaderSessions.get(sessionId);
                if (adsLoaderSession == null) {
                    String requestAction = String.valueOf(messageAction);
                    String requestError = new StringBuilder(requestAction.length() + 51 + String.valueOf(sessionId).length()).append("Received request message: ").append(requestAction).append(" for invalid session id: ").append(sessionId).toString();
                    Log.e("IMASDK", requestError);
                    return true;
                }
                int ordinal = messageAction.ordinal();
                // Ordinal 11 passes ad info, cue points and request data to the session; without
                // data the session instead receives an INTERNAL_ERROR load error.
                if (ordinal == 11) {
                    if (messageData != null) {
                        adsLoaderSession.onAdsLoaded(sessionId, messageData.adsInfo, messageData.adsCuePoints, messageData.requestData);
                        return true;
                    }
                    adsLoaderSession.onError(sessionId, loadErrorType, internalError, "adsLoaded message did not contain cue points.");
                    return true;
                }
                if (ordinal == 29) {
                    // The error text is built by combining the message and the inner error through
                    // formatErrorMessage.
                    adsLoaderSession.onErrorWithCode(sessionId, loadErrorType, messageData.errorCode, SessionRegistry.formatErrorMessage(messageData.errorMessage, messageData.innerError));
                    return true;
                }
                // Ordinal 63 reports the stream id and request data to the session, then logs the
                // id at info level.
                if (ordinal == 63) {
                    adsLoaderSession.onStreamInitialized(sessionId, messageData.streamId, messageData.requestData);
                    String streamIdText = String.valueOf(messageData.streamId);
                    Log.i("IMASDK", "Stream initialized with streamId: ".concat(streamIdText));
                    return true;
                }
                unhandledChannel = "adsLoader";
                break;
            }
            case 2: {
                // On the ads manager channel, the inner switch either builds one AdEvent and falls
                // through to the single onAdEvent call below, or returns early for actions that
                // need no event.
                AdsManagerSession adsManagerSession = registry.adsManagerSessions.get(sessionId);
                if (adsManagerSession == null) {
                    String managerAction = String.valueOf(messageAction);
                    String managerError = new StringBuilder(managerAction.length() + 51 + String.valueOf(sessionId).length()).append("Received manager message: ").append(managerAction).append(" for invalid session id: ").append(sessionId).toString();
                    Log.e("IMASDK", managerError);
                    return true;
                }
                AdEvent adEvent;
                switch (messageAction.ordinal()) {
                    case 1:
                        adEvent = new AdEvent(AdEventType.AD_BREAK_ENDED);
                        break;
                    case 2: {
                        adEvent = new AdEvent(AdEventType.AD_BREAK_FETCH_ERROR);
                        // Break fetch-error and break-ready events carry the break time in a
                        // one-entry map under the key adBreakTime.
                        ArrayMap<String, String> breakData = new ArrayMap<>(1);
                        adEvent.adData = breakData;
                        breakData.put("adBreakTime", messageData.adBreakTime);
                        break;
                    }
                    case 3: {
                        adEvent = new AdEvent(AdEventType.AD_BREAK_READY);
                        ArrayMap<String, String> breakData = new ArrayMap<>(1);
                        adEvent.adData = breakData;
                        breakData.put("adBreakTime", messageData.adBreakTime);
                        break;
                    }
                    case 4:
                        adEvent = new AdEvent(AdEventType.AD_BREAK_STARTED);
                        break;
                    case 5:
                        adEvent = new AdEvent(AdEventType.AD_BUFFERING);
                        break;
                    // These ordinals, like 35, 41, 43, 68 and 72, are accepted and ignored without
                    // logging, unlike the default branch.
                    case 6:
                    case 7:
                        return true;
                    case 8:
                        adEvent = new AdEvent(AdEventType.AD_PERIOD_ENDED);
                        break;
                    case 9:
                        adEvent = new AdEvent(AdEventType.AD_PERIOD_STARTED);
                        break;
                    case 10:
                        adEvent = new AdEvent(AdEventType.AD_PROGRESS);
                        // The progress snapshot takes current time, duration, ad position, total
                        // ads and break duration straight from the message.
                        adEvent.progress = new AdProgressInfo(messageData.currentTime, messageData.duration, messageData.adPosition, messageData.totalAds, messageData.adBreakDuration);
                        break;
                    case 12:
                        adEvent = new AdEvent(AdEventType.ALL_ADS_COMPLETED);
                        break;
                    case 16:
                        adEvent = new AdEvent(AdEventType.CLICKED);
                        break;
                    case 18:
                        adEvent = new AdEvent(AdEventType.COMPLETED);
                        break;
                    case 20:
                        adEvent = new AdEvent(AdEventType.CONTENT_PAUSE_REQUESTED);
                        break;
                    case 21:
                        adEvent = new AdEvent(AdEventType.CONTENT_RESUME_REQUESTED);
                        break;
                    case 24:
                        adEvent = new AdEvent(AdEventType.CUEPOINTS_CHANGED);
                        // Cue points are copied into new CuePointData objects, keeping the start,
                        // end and played flag of each.
                        adEvent.cuePoints = new ArrayList<>();
                        for (CuePointInfo cuePointData : messageData.cuePoints) {
                            adEvent.cuePoints.add(new CuePointData(cuePointData.getStart(), cuePointData.getEnd(), cuePointData.isPlayed()));
                        }
                        break;
                    case 29:
                        // Errors on this channel are reported with the PLAY type, whereas the ads
                        // loader channel uses LOAD.
                        adsManagerSession.onErrorWithCode(AdError.ErrorType.PLAY, messageData.errorCode, SessionRegistry.formatErrorMessage(messageData.errorMessage, messageData.innerError));
                        return true;
                    case 30:
                        adEvent = new AdEvent(AdEventType.FIRST_QUARTILE);
                        break;
                    case 35:
                        return true;
                    case 39:
                        // Ordinal 39 is always treated as missing ad data: it logs and reports an
                        // INTERNAL_ERROR load error without inspecting messageData.
                        Log.e("IMASDK", "Ad loaded message requires adData");
                        adsManagerSession.onError(loadErrorType, internalError, "Ad loaded message did not contain adData.");
                        return true;
                    case 41:
                        return true;
                    case 42:
                        adEvent = new AdEvent(AdEventType.MIDPOINT);
                        break;
                    case 43:
                        return true;
                    case 44:
                        // Ordinal 44 updates ad info on the registry itself rather than on the
                        // session, and raises no event.
                        registry.updateAdInfo(messageData.adInfo);
                        return true;
                    case 47:
                        adEvent = new AdEvent(AdEventType.PAUSED);
                        break;
                    case 56:
                        adEvent = new AdEvent(AdEventType.RESUMED);
                        break;
                    case 58:
                        adEvent = new AdEvent(AdEventType.SKIPPED);
                        // Skip events forward the message's skipInfo unchanged.
                        adEvent.skipInfo = messageData.skipInfo;
                        break;
                    case 59:
                        adEvent = new AdEvent(AdEventType.SKIPPABLE_STATE_CHANGED);
                        break;
                    case 60:
                        adEvent = new AdEvent(AdEventType.STARTED);
                        break;
                    case 64:
                        adEvent = new AdEvent(AdEventType.THIRD_QUARTILE);
                        break;
                    case 68:
                        return true;
                    case 69:
                        adEvent = new AdEvent(AdEventType.TAPPED);
                        break;
                    case 70:
                        adEvent = new AdEvent(AdEventType.ICON_TAPPED);
                        break;
                    case 72:
                        return true;
                    default:
                        // Actions not listed above are logged as unhandled for adsManager, and no
                        // event is raised.
                        SessionRegistry.logUnhandledMessage("adsManager", messageAction);
                        return true;
                }
                adsManagerSession.onAdEvent(adEvent);
                return true;
            }
            case 4: {
                // Display container messages need the session id present in all three maps; if any
                // lookup misses, one error is logged and nothing else happens.
                CompanionRegistry companionRegistry = (CompanionRegistry) registry.displayContainers.get(sessionId);
                AdsManagerSession adsManagerSession = registry.adsManagerSessions.get(sessionId);
                VideoDisplayWrapper videoDisplayWrapper = registry.videoDisplays.get(sessionId);
                if (companionRegistry == null || adsManagerSession == null || videoDisplayWrapper == null) {
                    String displayAction = String.valueOf(messageAction);
                    String displayError = new StringBuilder(displayAction.length() + 60 + String.valueOf(sessionId).length()).append("Received displayContainer message: ").append(displayAction).append(" for invalid session id: ").append(sessionId).toString();
                    Log.e("IMASDK", displayError);
                    return true;
                }
                int ordinal = messageAction.ordinal();
                // Ordinal 27 displays companions; 34 and 57 are ignored, 54 and 55 tell the
                // session its container was updated or closed, and anything else is logged as
                // unhandled.
                if (ordinal != 27) {
                    if (ordinal == 34 || ordinal == 57) {
                        return true;
                    }
                    if (ordinal == 54) {
                        adsManagerSession.onDisplayContainerUpdated(null);
                        return true;
                    }
                    if (ordinal == 55) {
                        adsManagerSession.onDisplayContainerClosed();
                        return true;
                    }
                    unhandledChannel = "displayContainer";
                    break;
                }
                // Both missing data and a null companion map end at the error after this block.
                if (messageData != null) {
                    Map<String, CompanionData> companions = messageData.companions;
                    if (companions != null) {
                        Set<String> slotIds = companions.keySet();
                        // The first pass keeps only slot ids that are registered and have a
                        // container; each unknown or detached slot reports its own load error but
                        // does not stop the others from being shown.
                        HashMap<String, Object> viewGroupMap = new HashMap<>(slotIds.size());
                        for (String id : slotIds) {
                            CompanionSlot slot = companionRegistry.companionSlots.get(id);
                            if (slot != null && slot.getContainer() != null) {
                                viewGroupMap.put(id, slot.getContainer());
                                continue;
                            }
                            adsManagerSession.onError(loadErrorType, internalError, "Display requested for invalid companion slot.");
                        }
                        // The second pass clears each valid container and adds one view built for
                        // its companion, handing over the slot's click listeners.
                        for (String id : viewGroupMap.keySet()) {
                            ViewGroup container = (ViewGroup) viewGroupMap.get(id);
                            CompanionData companion = messageData.companions.get(id);
                            CompanionSlot slot = companionRegistry.companionSlots.get(id);
                            container.removeAllViews();
                            List<CompanionSlot.ClickListener> listeners = ((CompanionSlotImpl) slot).clickListeners;
                            // Type ordinals 0 and 2 get a static view; ordinal 1 gets an HTML view
                            // whose content is loaded by an async task started right after
                            // construction.
                            int type = companion.getType().ordinal();
                            View companionView;
                            if (type == 0 || type == 2) {
                                companionView = new StaticCompanionView(container.getContext(), registry, companion, listeners);
                            } else if (type == 1) {
                                HtmlCompanionView htmlCompanionView = new HtmlCompanionView(container.getContext(), registry, companion, sessionId, listeners);
                                companionView = htmlCompanionView;
                                new HtmlCompanionLoadTask(htmlCompanionView).execute(new Void[0]);
                            } else {
                                companionView = null;
                            }
                            companionView.setTag(sessionId);
                            container.addView(companionView);
                        }
                        return true;
                    }
                }
                adsManagerSession.onError(loadErrorType, internalError, "Display companions message requires companions in data.");
                return true;
            }
            case 5:
            case 11: {
                // Channels 5 and 11 share this handler.
                int ordinal = messageAction.ordinal();
                // Ordinal 37 marks the WebView ready and reports how long it took to load: with
                // webViewLoadStart at 1000 and elapsed realtime now 1450, webViewLoadingTime is
                // 450 ms. The timing message goes out before the pending messages are flushed.
                if (ordinal == 37) {
                    registry.webViewReady = true;
                    long now = SystemClock.elapsedRealtime();
                    long loadStart = registry.webViewLoadStart;
                    HashMap loadTiming = new HashMap();
                    loadTiming.put("webViewLoadingTime", now - loadStart);
                    registry.sendMessage(new JsMessage(MessageChannel.webViewLoaded, MessageAction.csi, sessionId, loadTiming));
                    registry.flushPendingMessages();
                    return true;
                }
                // Apart from 37, only ordinal 41, a log relay, is handled here; other actions are
                // logged as unhandled.
                if (ordinal != 41) {
                    unhandledChannel = "other";
                    break;
                }
                // Level, tag and message are all required; if any of them is missing, the whole
                // data object is logged as invalid.
                if (messageData.logLevel != null) {
                    String logTag = messageData.logTag;
                    if (logTag != null && messageData.logMessage != null) {
                        String sdkLogTag = "SDK_LOG:".concat(logTag);
                        String logText = messageData.logMessage;
                        // Only the first character of the level counts, so "Info" and "I" both log
                        // at info under a tag such as "SDK_LOG:ads". 'E' and 'S' map to error,
                        // while 'W' and unknown letters fall through to the warn call after the
                        // switch; unknown letters first log a warning about the level.
                        switch (messageData.logLevel.charAt(0)) {
                            case 'D':
                                Log.d(sdkLogTag, logText);
                                return true;
                            case 'E':
                            case 'S':
                                Log.e(sdkLogTag, logText);
                                return true;
                            case 'I':
                                Log.i(sdkLogTag, logText);
                                return true;
                            case 'V':
                                Log.v(sdkLogTag, logText);
                                return true;
                            case 'W':
                                break;
                            default:
                                String levelText = String.valueOf(messageData.logLevel);
                                Log.w("IMASDK", "Unrecognized log level: ".concat(levelText));
                                break;
                        }
                        Log.w(sdkLogTag, logText);
                        return true;
                    }
                }
                String dataText = String.valueOf(messageData);
                String dataError = StringBuilders.appendAndBuild(new StringBuilder(dataText.length() + 30), "Invalid logging message data: ", dataText);
                Log.e("IMASDK", dataError);
                return true;
            }
            case 6: {
                // On the measurement channel, ordinal 45 enables measurement, 46 disables it, and
                // any other action is ignored.
                int ordinal = messageAction.ordinal();
                if (ordinal != 45) {
                    if (ordinal == 46) {
                        ((MeasurementManager) registry.measurementManager).enabled = false;
                    }
                    return true;
                }
                MeasurementManager manager = (MeasurementManager) registry.measurementManager;
                Context context = manager.context;
                SdkActivation activation = MeasurementSdk.activation;
                Context applicationContext = context.getApplicationContext();
                Validation.checkNotNull(applicationContext, "Application Context cannot be null");
                // The process-wide activation runs once: the activated flag is set first, so later
                // enable messages skip straight to setting enabled.
                if (!activation.activated) {
                    activation.activated = true;
                    VolumeMonitor volumeMonitor = VolumeMonitor.getInstance();
                    if (volumeMonitor == null) {
                        throw null;
                    }
                    VolumeCalculator calculator = new VolumeCalculator();
                    // The no-argument Handler binds to the Looper of the current thread, which is
                    // the thread delivering this WebView callback.
                    Handler handler = new Handler();
                    volumeMonitor.observer = new SettingsObserver(handler, applicationContext, calculator, volumeMonitor);
                    // Both holders store the application context, not the manager's own context.
                    AppStateTracker.instance.context = applicationContext.getApplicationContext();
                    ScreenDensity.init(applicationContext);
                    AppContextHolder.instance.context = applicationContext.getApplicationContext();
                }
                manager.enabled = true;
                return true;
            }
            case 8: {
                // Channel 8 switches the display wrapper, if one exists, into legacy messaging,
                // then forwards the message as videoDisplay1 exactly like channel 9.
                VideoDisplayWrapper videoDisplayWrapper = registry.videoDisplays.get(sessionId);
                if (videoDisplayWrapper != null) {
                    videoDisplayWrapper.enableLegacyMessaging();
                    Log.d("IMASDK", "Enabling legacy video display messaging on channel videoDisplay.");
                }
                registry.handleVideoDisplayMessage(videoDisplayChannel, messageAction, sessionId, messageData);
                return true;
            }
            case 9:
                registry.handleVideoDisplayMessage(videoDisplayChannel, messageAction, sessionId, messageData);
                return true;
            case 10:
                // Channel 10 forwards the message under videoDisplay2.
                registry.handleVideoDisplayMessage(MessageChannel.videoDisplay2, messageAction, sessionId, messageData);
                return true;
            // Every channel ordinal without its own case, including 3 and 7, is logged as unknown.
            default: {
                String channelText = String.valueOf(message.channel);
                String channelError = StringBuilders.appendAndBuild(new StringBuilder(channelText.length() + 25), "Unknown message channel: ", channelText);
                Log.e("IMASDK", channelError);
                return true;
            }
        }
        // Reached only by a break from the monitor, ads loader, display container or log-relay
        // cases, with unhandledChannel naming which one.
        SessionRegistry.logUnhandledMessage(unhandledChannel, messageAction);
        return true;
    }

}
