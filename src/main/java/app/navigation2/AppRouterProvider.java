package app.navigation2;

import app.di2.AppContext;
import app.ui.fragment.RetainedFragmentHolder;

public final class AppRouterProvider implements l.a.b {
   public final n.a.a<RetainedFragmentHolder> activityProvider;
   public final n.a.a<AppContext> appContextProvider;

   public AppRouterProvider(n.a.a<RetainedFragmentHolder> activityProvider, n.a.a<AppContext> appContextProvider) {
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
