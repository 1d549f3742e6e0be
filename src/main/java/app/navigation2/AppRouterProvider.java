/*
 * Dagger factory that builds a new AppRouter on every get() call. It reads the activity holder and
 * app context from their providers each time rather than caching either.
 */
package app.navigation2;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.di2.AppContext;
import app.ui.fragment.RetainedFragmentHolder;

public final class AppRouterProvider implements Factory {
   public final Provider<RetainedFragmentHolder> activityProvider;
   public final Provider<AppContext> appContextProvider;

   public AppRouterProvider(Provider<RetainedFragmentHolder> activityProvider, Provider<AppContext> appContextProvider) {
      this.activityProvider = activityProvider;
      this.appContextProvider = appContextProvider;
   }

   @Override
   public Object get() {
      RetainedFragmentHolder activityHolder = this.activityProvider.get();
      AppContext appContext = this.appContextProvider.get();
      return new AppRouter(activityHolder, appContext);
   }
}
