// Stand-in for the IMA SDK (not served): the channels of the JavaScript bridge, in the SDK's
// order (GmsgWebViewClient dispatches by ordinal).
package app.json;

public enum MessageChannel {
    activityMonitor,
    adsLoader,
    adsManager,
    contentTimeUpdate,
    displayContainer,
    logging,
    omid,
    userInteraction,
    videoDisplay,
    videoDisplay1,
    videoDisplay2,
    webViewLoaded
}
