/*
 * Dagger factory that creates a new DeepLinkHandler on each get(), wired to the Router its
 * provider supplies at that call.
 */
package app.navigation2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkHandlerProvider implements Factory {
   public final Provider<Router> routerProvider;

   public DeepLinkHandlerProvider(Provider<Router> routerProvider) {
      this.routerProvider = routerProvider;
   }

   @Override
   public Object get() {
      Router router = this.routerProvider.get();
      return new DeepLinkHandler(router);
   }
}
