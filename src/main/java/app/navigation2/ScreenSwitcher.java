package app.navigation2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.ui.fragment.UriFilter;
import app.ui.parcel.ParcelableBase;

import h.l.a.j_2;
import h.l.a.k_2;
import h.l.a.r_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScreenSwitcher {

  public final h.l.a.e activity;
  public final int containerId;
  public final Screen screen;
  public final UriFilter uriHandler;
  public final List<Listener> listeners;

  public interface Listener {

    void onScreenChanged(Screen screen);
  }

  public ScreenSwitcher(h.l.a.e activity, int containerId, Screen screen, UriFilter uriHandler) {
    this.listeners = new ArrayList<>();
    this.activity = activity;
    this.containerId = containerId;
    this.screen = screen;
    this.uriHandler = uriHandler;
  }

  public final Fragment createFragment(h.l.a.h_2 fragmentFactory, Class<? extends Fragment> clazz, ParcelableBase parameters) {
    String name = clazz.getName();
    ClassLoader classLoader = clazz.getClassLoader();
    if (classLoader == null) {
      o.p.b.g_2.d();
      throw null;
    } else {
      Fragment fragment = fragmentFactory.a(classLoader, name);
      Bundle arguments = null;
      if (parameters != null) {
        arguments = new Bundle();
        arguments.putParcelable("parameters", parameters);
      }

      fragment.s0(arguments);
      return fragment;
    }
  }

  public boolean handleIntent(Intent data) {
    boolean screenResolved;
    String action = data.getAction();
    if (action != null) {
      switch(action) {
        case "android.intent.action.VIEW":
          screenResolved = this.uriHandler.accepts(data.getData());
          return screenResolved;
        case "ScreenSwitcher.FRAGMENT":
          Parcelable fragmentTypeExtra = data.getParcelableExtra("ScreenSwitcherfragmentType");
          if (fragmentTypeExtra == null) {
            o.p.b.g_2.d();
            throw null;
          }

          Screen screen = (Screen)fragmentTypeExtra;
          int transactionFlags = data.getIntExtra("ScreenSwitchertransactionFlags", 0);
          Bundle bundle = data.getExtras();
          Class fragmentClass = screen.getFragmentClass();
          ParcelableBase parameters = null;
          if (bundle != null) {
            parameters = screen.getParameters(bundle);
          }

          screenResolved = true;
          if (parameters == null && screen.isParametersRequired()) {
            screenResolved = false;
          }

          if (!screenResolved) {
            throw new IllegalStateException("FragmentType " + screen + "is required parameters");
          }

          j_2 fragmentManager = this.activity.p();
          k_2 fragmentManagerImpl = (k_2)fragmentManager;
          if (!fragmentManagerImpl.x && !this.activity.isFinishing()) {
            fragmentManagerImpl.S();
            fragmentManagerImpl.W();
            Fragment existingFragment = fragmentManager.b(this.containerId);
            // dialogs are shown on top of the current content instead of replacing it
            boolean isDialog = h.l.a.c.class.isAssignableFrom(fragmentClass);
            boolean isNewFragment = !isDialog && ((transactionFlags & 1) == 1 || existingFragment == null);
            Fragment fragment;
            if (isNewFragment) {
              // clear the whole back stack before showing a root screen
              while (fragmentManager.e()) {
                ;
              }

              existingFragment = fragmentManager.b(this.containerId);
            }

            h.l.a.h_2 fragmentFactory = fragmentManager.d();
            String screenTag = fragmentClass.getName();
            if (isNewFragment) {
              fragment = this.createFragment(fragmentFactory, fragmentClass, parameters);
              screenTag = screenTag + System.identityHashCode(fragment);
            } else {
              if (isDialog) {
                fragment = fragmentManager.c(screenTag);
                // reuse a dialog of the same class only while it is still attached and added
                if (fragment == null || !o.p.b.g_2.a(fragment.getClass(), fragmentClass) || fragment.t_2 == null || !fragment.k_4) {
                  fragment = this.createFragment(fragmentFactory, fragmentClass, parameters);
                  fragment.x0(existingFragment, 0);
                } else {
                  fragment = null;
                }
              } else {
                fragment = this.createFragment(fragmentFactory, fragmentClass, parameters);
                fragment.x0(existingFragment, 0);
                screenTag = screenTag + System.identityHashCode(fragment);
              }
            }

            if (fragment != null) {
              r_2 transaction = new h.l.a.a(fragmentManagerImpl);
              if (isDialog) {
                transaction.e(0, fragment, screenTag, 1);
                transaction.d();
              } else {
                if (this.containerId == 0) {
                  throw new IllegalArgumentException("Must use non-zero containerViewId");
                }

                transaction.e(this.containerId, fragment, screenTag, 2);
                transaction.q = true;
                if (!isNewFragment) {
                  // keep the previous screen on the back stack
                  if (!transaction.i) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                  }
                  transaction.h_4 = true;
                  transaction.j = screenTag;
                  transaction.c();
                } else {
                  transaction.d();
                }
              }
            }
          }

          Iterator listener = this.listeners.iterator();
          while (listener.hasNext())
            ((Listener)listener.next()).onScreenChanged(screen);
          return true;
      }
    }

    return false;
  }
}
