/*
 * Dagger factory whose get builds a new ExoVideoPlayer from the context, OkHttpClient and URL
 * string providers.
 */
package app.player.exo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PlayerFactory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<OkHttpClient> clientProvider;
  public final Provider<String> urlProvider;

  public PlayerFactory(Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider,
      Provider<String> urlProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public Object get() {
    // Providers are read on each call in constructor order (context, client, URL), and nothing is
    // cached here.
    return new ExoVideoPlayer(contextProvider.get(), clientProvider.get(), urlProvider.get());
  }
}
