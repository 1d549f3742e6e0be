/*
 * Dagger factory that builds a ScreenSwitcher for the holder's current host activity. It uses the
 * fragment placeholder view as the container and PLAYER as the initial screen.
 */
package app.navigation2;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.ui.fragment.RetainedFragmentHolder;
import app.ui.fragment.UriFilter;

import ru.vellanix.wifirelite.R;

public final class ScreenSwitcherProvider implements Factory {
   public final Provider<RetainedFragmentHolder> activityProvider;
   public final Provider<UriFilter> uriHandler;

   public ScreenSwitcherProvider(Provider<RetainedFragmentHolder> activityProvider, Provider<UriFilter> uriHandler) {
      this.activityProvider = activityProvider;
      this.uriHandler = uriHandler;
   }

   @Override
   public Object get() {
      RetainedFragmentHolder activityHolder = this.activityProvider.get();
      UriFilter uriFilter = this.uriHandler.get();
      FragmentActivity activity = activityHolder.getHost();
      // The host is read at get() time, so a dead activity throws IllegalStateException here
      // instead of yielding a switcher bound to no activity.
      if (activity == null) {
         throw new IllegalStateException("activity is dead");
      }
      ScreenSwitcher screenSwitcher = new ScreenSwitcher(activity, R.id.fragment_placeholder, Screen.PLAYER, uriFilter);
      Preconditions.checkNotNull(screenSwitcher, "Cannot return null from a non-@Nullable @Provides method");
      return screenSwitcher;
   }
}
