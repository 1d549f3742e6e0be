/*
 * Builds a snapshot of the ad view and sends it to the registry as a viewability message on the
 * activityMonitor channel, tagged with the session id, each time report is called. The snapshot
 * holds the view's full bounds, its on-screen visible rectangle, the device music volume, the
 * wall-clock time and attachment and hidden flags. Both rectangles are converted from pixels to dp
 * using the display density.
 */
package app.json;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.View;

import androidx.core.view.ViewCompat;

import ads.model.BoundsBuilder;
import ads.model.ObstructionBounds;
import ads.model.ObstructionBoundsImpl;
import ads.model.ViewabilityEvent;
import ads.model.ViewabilityEventBuilder;
import ads.model.ViewabilityEventImpl;

/**
 * Sends viewability update events for the ad view to the session registry when requested.
 */
public final class ViewabilityReporter implements MonitorSession {
  public final View adView;
  public final SessionRegistry dispatcher;
  public final String sessionId;

  public Activity activity;
  public ViewabilityTracker tracker;

  public boolean started;

  /**
   * @param sessionId the id of the session that this will report viewability events for
   * @param dispatcher the registry that viewability events are sent to
   * @param adView the {@link View} whose viewability is reported
   */
  public ViewabilityReporter(String sessionId, SessionRegistry dispatcher, View adView) {
    this.sessionId = sessionId;
    this.dispatcher = dispatcher;
    this.adView = adView;

    activity = null;
    tracker = null;

    started = false;
  }

  /**
   * Scales an {@code ObstructionBounds} by the {@code density}.
   *
   * @param bounds the bounds to scale
   * @param density the value to scale the bounds by
   * @return the scaled bounds
   */
  public static ObstructionBounds scaleRect(ObstructionBounds bounds, float density) {
    BoundsBuilder scaledBounds = new BoundsBuilder();
    // Any other ObstructionBounds implementation makes this cast throw ClassCastException.
    ObstructionBoundsImpl boundsImpl = (ObstructionBoundsImpl) bounds;
    scaledBounds.setLeft(pxToDp(boundsImpl.left, density));
    scaledBounds.setTop(pxToDp(boundsImpl.top, density));
    scaledBounds.setHeight(pxToDp(boundsImpl.height, density));
    scaledBounds.setWidth(pxToDp(boundsImpl.width, density));
    return scaledBounds.build();
  }

  /** Convert a pixel value to density-independent pixels (dp). */
  public static int pxToDp(int px, float density) {
    // Rounds up, so 101 px at density 2.0 gives 50.5, then 51 dp. A density of 0 gives
    // Integer.MAX_VALUE for positive px and 0 for zero px.
    return (int) Math.ceil((float) px / density);
  }

  /** Collects the current state of the ad view into a viewability event. */
  public final ViewabilityEvent createViewabilityEvent(
      String queryId, String eventId, String appState) {
    BoundsBuilder viewBounds = new BoundsBuilder();

    viewBounds.setView(adView);
    ObstructionBounds scaledViewBounds =
        scaleRect(viewBounds.build(), adView.getContext().getResources().getDisplayMetrics().density);

    BoundsBuilder visibleBounds = new BoundsBuilder();
    Rect viewRect = new Rect();
    // Fills viewRect with the visible part of the view in root-window coordinates and returns
    // false when no part is visible.
    boolean viewGlobalVisible = adView.getGlobalVisibleRect(viewRect);

    // The view counts as hidden when it has no window, has no visible area, or it or an ancestor
    // is not visible.
    boolean viewHidden = adView.getWindowToken() == null
        || !viewGlobalVisible
        || !adView.isShown();

    if (viewHidden) {
      // Zeroing the rectangle makes a hidden view report visible bounds of 0 by 0 at the origin
      // instead of partial coordinates.
      viewRect.set(0, 0, 0, 0);
    }

    // Width and height come from the rectangle's edges. For example, (10, 20, 210, 120) gives
    // width 200 and height 100, which scale at density 2.0 to left 5, top 10, width 100 and height
    // 50.
    visibleBounds.setLeft(viewRect.left);
    visibleBounds.setTop(viewRect.top);
    visibleBounds.setHeight(viewRect.height());
    visibleBounds.setWidth(viewRect.width());
    ObstructionBounds scaledVisibleBounds =
        scaleRect(visibleBounds.build(),
            adView.getContext().getResources().getDisplayMetrics().density);

    double nativeVolume = 0;
    // When no audio service is returned, the volume stays 0.
    AudioManager audio = (AudioManager) adView.getContext().getSystemService(Context.AUDIO_SERVICE);
    if (audio != null) {
      // A ratio from 0 to 1, so level 5 of a maximum of 15 gives about 0.333.
      nativeVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) /
          (double) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    long currentTimeMs = System.currentTimeMillis();

    boolean isAttached = ViewCompat.isAttachedToWindow(adView);

    // Unlike viewHidden, this flag omits the window-token check, and it is the value carried as
    // nativeViewHidden.
    boolean hidden = false;
    Rect globalVisibleRect = new Rect();
    if (!adView.getGlobalVisibleRect(globalVisibleRect) || !adView.isShown()) {
      hidden = true;
    }

    ViewabilityEventBuilder builder = new ViewabilityEventBuilder();
    // Null ids fail fast with a NullPointerException that names the field, before anything is
    // assigned.
    if (queryId == null) {
      throw new NullPointerException("Null queryId");
    }
    builder.queryId = queryId;
    if (eventId == null) {
      throw new NullPointerException("Null eventId");
    }
    builder.eventId = eventId;
    builder.appState = appState;
    builder.nativeTime = currentTimeMs;
    builder.nativeVolume = nativeVolume;
    builder.nativeViewAttached = isAttached;
    builder.nativeViewHidden = hidden;
    builder.nativeViewBounds = scaledViewBounds;
    builder.nativeViewVisibleBounds = scaledVisibleBounds;

    // Each null field adds its name with a leading space. For example, a null appState throws
    // "Missing required properties: appState".
    String missing = "";
    if (builder.queryId == null) {
      missing = missing.concat(" queryId");
    }
    if (builder.eventId == null) {
      missing = missing.concat(" eventId");
    }
    if (builder.appState == null) {
      missing = missing.concat(" appState");
    }
    if (builder.nativeTime == null) {
      missing = missing.concat(" nativeTime");
    }
    if (builder.nativeVolume == null) {
      missing = missing.concat(" nativeVolume");
    }
    if (builder.nativeViewAttached == null) {
      missing = missing.concat(" nativeViewAttached");
    }
    if (builder.nativeViewHidden == null) {
      missing = missing.concat(" nativeViewHidden");
    }
    if (builder.nativeViewBounds == null) {
      missing = missing.concat(" nativeViewBounds");
    }
    if (builder.nativeViewVisibleBounds == null) {
      missing = missing.concat(" nativeViewVisibleBounds");
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:".concat(missing));
    }
    return new ViewabilityEventImpl(builder.queryId, builder.eventId, builder.appState,
        builder.nativeTime, builder.nativeVolume, builder.nativeViewAttached,
        builder.nativeViewHidden, builder.nativeViewBounds, builder.nativeViewVisibleBounds, null);
  }

  @Override
  public final void report(String queryId, String eventId) {
    // A non-null empty appState is passed so that the required-property check succeeds; null ids
    // still make this call throw.
    final ViewabilityEvent event = createViewabilityEvent(queryId, eventId, "");
    dispatcher.sendMessage(new JsMessage(
        MessageChannel.activityMonitor, MessageAction.viewability, sessionId, event));
  }
}
