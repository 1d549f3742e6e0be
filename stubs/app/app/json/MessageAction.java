// Stand-in for the IMA SDK (not served): the message types of the JavaScript bridge, in the SDK's
// order (GmsgWebViewClient dispatches by ordinal; the ordinal is noted where it does).
package app.json;

public enum MessageAction {
    activate,
    adBreakEnded, // 1
    adBreakFetchError,
    adBreakReady,
    adBreakStarted,
    adBuffering, // 5
    adCanPlay,
    adMetadata,
    adPeriodEnded,
    adPeriodStarted,
    adProgress, // 10
    adsLoaded,
    allAdsCompleted,
    appStateChanged,
    blur,
    breakTimeout, // 15
    click,
    companionView,
    complete,
    contentComplete,
    contentPauseRequested, // 20
    contentResumeRequested,
    contentTimeUpdate,
    csi,
    cuepointsChanged,
    destroy, // 25
    discardAdBreak,
    displayCompanions,
    ended,
    error,
    firstquartile, // 30
    fullscreen,
    getAdDuration,
    getViewability,
    hide,
    impression, // 35
    init,
    initialized,
    load,
    loaded,
    loadStream, // 40
    log,
    midpoint,
    mute,
    nativeAdInfo,
    omidReady, // 45
    omidUnavailable,
    pause,
    play,
    preload,
    ready, // 50
    reportVastEvent,
    requestAds,
    requestNextAdBreak,
    resize,
    restoreSize, // 55
    resume,
    showVideo,
    skip,
    skippableStateChanged,
    start, // 60
    startTracking,
    stopTracking,
    streamInitialized,
    thirdquartile,
    timedMetadata, // 65
    timeupdate,
    unload,
    unmute,
    videoClicked,
    videoIconClicked, // 70
    viewability,
    volumeChange
}
