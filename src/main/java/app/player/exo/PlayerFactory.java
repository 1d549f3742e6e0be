package app.player.exo;

import android.content.Context;

import n.a.a;

import okhttp3.OkHttpClient;

/**
 * Builds a new ExoVideoPlayer on every get call, reading context, client and URL from the three
 * fields at that moment.
 */
public final class PlayerFactory implements l.a.b {
  public final a<Context> contextProvider;
  public final a<OkHttpClient> clientProvider;
  public final a<String> urlProvider;

  public PlayerFactory(a<Context> contextProvider, a<OkHttpClient> clientProvider,
      a<String> urlProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public Object get() {
    return new ExoVideoPlayer(contextProvider.get(), clientProvider.get(), urlProvider.get());
  }
}
