package app.navigation2;

import app.ui.fragment.RetainedFragmentHolder;
import app.ui.fragment.UriFilter;

import ru.vellanix.wifirelite.R;

public final class ScreenSwitcherProvider implements l.a.b {
   public final n.a.a<RetainedFragmentHolder> activityProvider;
   public final n.a.a<UriFilter> uriHandler;

   public ScreenSwitcherProvider(n.a.a<RetainedFragmentHolder> activityProvider, n.a.a<UriFilter> uriHandler) {
      this.activityProvider = activityProvider;
      this.uriHandler = uriHandler;
   }

   @Override
   public Object get() {
      RetainedFragmentHolder activityHolder = this.activityProvider.get();
      UriFilter uriFilter = this.uriHandler.get();
      h.l.a.e activity = activityHolder.getHost();
      if (activity == null) {
         throw new IllegalStateException("activity is dead");
      }
      ScreenSwitcher screenSwitcher = new ScreenSwitcher(activity, R.id.fragment_placeholder, Screen.PLAYER, uriFilter);
      k.c.b.c.c.q.b.i(screenSwitcher, "Cannot return null from a non-@Nullable @Provides method");
      return screenSwitcher;
   }
}
