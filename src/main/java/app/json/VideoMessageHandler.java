/*
 * Routes video messages to one shared video player, keeping a per-channel record of the asset each
 * channel last loaded so that later play, pause, ended and error messages act on that asset. The
 * player listener is added only once, on the first load or play, guarded by a flag. Every player
 * event comes back through onEvent and refreshes the viewability tracker.
 */
package app.json;

import ads.api.AdSession;
import ads.api.VideoEvent;
import ads.api.player.VideoAsset;
import ads.api.player.VideoPlayer;
import ads.model.VideoMessageData;

import app.api.AdError;

/**
 * Handles messages related to the video playing on an ad tag by passing them on to the
 * {@link VideoPlayer} of the {@link AdSession}.
 */
public final class VideoMessageHandler implements VideoDisplayWrapper, VideoLifecycleListener {
  public final String sessionId;
  public final SessionRegistry registry;
  public final ErrorSink errors;
  public final AdSession adSession;
  public final VideoPlayer videoPlayer;

  public final Delegate<MessageChannel, VideoAsset> activeVideos = new Delegate<>();

  public final VideoViewabilityTracker viewabilityTracker;
  public final PlayerListener playerListener;

  public boolean loaded = false;
  public boolean listenerRegistered = false;

  public boolean released = false;

  public VideoMessageHandler(
      String sessionId, SessionRegistry registry, ErrorSink errors, AdSession adSession) {

    this.adSession = adSession;
    // The session must be both a VideoAdSession and a BaseAdSession, or these casts throw
    // ClassCastException during construction.
    this.videoPlayer = ((VideoAdSession) adSession).videoPlayer;
    this.errors = errors;
    this.registry = registry;
    this.sessionId = sessionId;
    this.viewabilityTracker =
        new VideoViewabilityTracker(registry.environment.webView,
            ((BaseAdSession) adSession).companionView);
    this.playerListener = new PlayerListener(this);
  }

  /**
   * Forwards a video message for the given channel to the {@link VideoPlayer}, keeping track of
   * the video loaded on each channel.
   */
  @Override
  public final void handleMessage(
      MessageChannel channel, MessageAction action, VideoMessageData data) {

    // Looked up once before the switch; the load case replaces this entry instead of using it.
    final VideoAsset activeVideo = activeVideos.get(channel);

    switch (action) {
      case load:
        // A load without data or url reports a LOAD error and returns before the listener is added
        // or the channel map changes, so any earlier asset for the channel stays current.
        if (data == null || data.url == null) {
          errors.errorHandler.submit(new VideoErrorReport(new AdError(
              AdError.ErrorType.LOAD, AdError.ErrorCode.INTERNAL_ERROR,
              "Load message must contain video url.")));
          return;
        }
        if (!listenerRegistered) {
          videoPlayer.addListener(this.playerListener);
          listenerRegistered = true;
        }
        VideoAsset newVideo = new VideoAsset(data.url);
        // Recording the asset before loading means every later message on this channel targets
        // this asset.
        activeVideos.put(channel, newVideo);
        videoPlayer.load(newVideo, null);
        break;
      case play:
        videoPlayer.play(activeVideo);
        // Here the listener is added after the play call, so a play with no earlier load still
        // registers it.
        if (!listenerRegistered) {
          videoPlayer.addListener(this.playerListener);
          listenerRegistered = true;
        }
        break;
      case pause:
        videoPlayer.pause(activeVideo);
        break;
      case ended:
      // Ended and error are handled the same way: the asset is unloaded and the channel's entry is
      // dropped.
      case error:
        videoPlayer.unload(activeVideo);
        activeVideos.remove(channel);
    }
  }

  @Override
  public final void onEvent(VideoEvent event) {
    // The tracker is refreshed for every event, whatever its type.
    viewabilityTracker.update();
  }

  /** Marks this handler as released. */
  @Override
  public final void release() {
    released = true;
  }
}
