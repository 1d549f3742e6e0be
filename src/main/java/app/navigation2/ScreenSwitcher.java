/*
 * Applies navigation intents to a fragment container inside one activity. handleIntent passes VIEW
 * intents to the URI filter. It turns the custom fragment action, as built by
 * AppRouter.switchScreen, into a fragment transaction. Dialogs are added by tag, root screens
 * replace the container after the back stack is emptied, and other screens replace it on top of
 * the back stack. Registered listeners hear about each fragment action it accepts, even when no
 * transaction ran.
 */
package app.navigation2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragment.UriFilter;
import app.ui.parcel.ParcelableBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenSwitcher {

  public final FragmentActivity activity;
  public final int containerId;
  public final Screen screen;
  public final UriFilter uriHandler;
  public final List<Listener> listeners;

  public interface Listener {

    void onScreenChanged(Screen screen);
  }

  public ScreenSwitcher(FragmentActivity activity, int containerId, Screen screen, UriFilter uriHandler) {
    this.listeners = new ArrayList<>();
    this.activity = activity;
    this.containerId = containerId;
    this.screen = screen;
    this.uriHandler = uriHandler;
  }

  /**
   * Instantiates through the manager's FragmentFactory so that a custom factory applies.
   * Parameters go under "parameters" in a new arguments bundle; with null parameters the arguments
   * stay null.
   */
  public final Fragment createFragment(FragmentFactory fragmentFactory, Class<? extends Fragment> clazz, ParcelableBase parameters) {
    String name = clazz.getName();
    ClassLoader classLoader = clazz.getClassLoader();
    if (classLoader == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      Fragment fragment = fragmentFactory.instantiate(classLoader, name);
      Bundle arguments = null;
      if (parameters != null) {
        arguments = new Bundle();
        arguments.putParcelable("parameters", parameters);
      }

      fragment.setArguments(arguments);
      return fragment;
    }
  }

  /**
   * Returns false for a null or unknown action, and the filter's result for VIEW. For the fragment
   * action it returns true once the parameter check passes.
   */
  public boolean handleIntent(Intent data) {
    boolean screenResolved;
    String action = data.getAction();
    if (action != null) {
      switch(action) {
        case "android.intent.action.VIEW":
          screenResolved = this.uriHandler.accepts(data.getData());
          return screenResolved;
        case "ScreenSwitcher.FRAGMENT":
          // A missing screen extra throws NullPointerException, and a value that is not a Screen
          // throws ClassCastException at the cast.
          Parcelable fragmentTypeExtra = data.getParcelableExtra("ScreenSwitcherfragmentType");
          if (fragmentTypeExtra == null) {
            Intrinsics.throwNpe();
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
          // A screen that requires parameters throws IllegalStateException when the intent has no
          // extras or getParameters finds none in them.
          if (parameters == null && screen.isParametersRequired()) {
            screenResolved = false;
          }

          if (!screenResolved) {
            throw new IllegalStateException("FragmentType " + screen + "is required parameters");
          }

          FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
          // If the manager is destroyed or the activity is finishing, the transaction is skipped,
          // but listeners are still notified and true is returned.
          if (!fragmentManager.isDestroyed() && !this.activity.isFinishing()) {
            // Flushing pending transactions first makes findFragmentById see fragments from
            // commits that have not executed yet.
            fragmentManager.executePendingTransactions();
            Fragment existingFragment = fragmentManager.findFragmentById(this.containerId);
            // dialogs are shown on top of the current content instead of replacing it
            boolean isDialog = DialogFragment.class.isAssignableFrom(fragmentClass);
            // Flags 1 with a screen already shown gives a new root. Flags 0 with an empty
            // container is also a root, since there is nothing to stack on. A dialog class is
            // never a root, so the clear flag does not empty the back stack for dialogs.
            boolean isNewFragment = !isDialog && ((transactionFlags & 1) == 1 || existingFragment == null);
            Fragment fragment;
            if (isNewFragment) {
              // clear the whole back stack before showing a root screen
              while (fragmentManager.popBackStackImmediate()) {
                ;
              }

              existingFragment = fragmentManager.findFragmentById(this.containerId);
            }

            FragmentFactory fragmentFactory = fragmentManager.getFragmentFactory();
            String screenTag = fragmentClass.getName();
            if (isNewFragment) {
              fragment = this.createFragment(fragmentFactory, fragmentClass, parameters);
              // Root and stacked screens are tagged with the class name plus the instance's
              // identity hash, which keeps two instances of one class distinct. Dialogs keep the
              // bare class name so the tag lookup can find an earlier one.
              screenTag = screenTag + System.identityHashCode(fragment);
            } else {
              if (isDialog) {
                fragment = fragmentManager.findFragmentByTag(screenTag);
                // reuse a dialog of the same class only while it is still attached and added
                if (fragment == null || !Intrinsics.areEqual(fragment.getClass(), fragmentClass) || !fragment.isAdded()) {
                  fragment = this.createFragment(fragmentFactory, fragmentClass, parameters);
                  fragment.setTargetFragment(existingFragment, 0);
                } else {
                  // A null fragment skips the transaction. Repeating a request while the same
                  // dialog is shown changes nothing but still notifies listeners.
                  fragment = null;
                }
              } else {
                fragment = this.createFragment(fragmentFactory, fragmentClass, parameters);
                fragment.setTargetFragment(existingFragment, 0);
                screenTag = screenTag + System.identityHashCode(fragment);
              }
            }

            if (fragment != null) {
              FragmentTransaction transaction = fragmentManager.beginTransaction();
              if (isDialog) {
                transaction.add(fragment, screenTag);
                // Dialogs and root screens commit allowing state loss, so a request that arrives
                // after state is saved still applies. Stacked screens use commit, which throws in
                // that state.
                transaction.commitAllowingStateLoss();
              } else {
                if (this.containerId == 0) {
                  throw new IllegalArgumentException("Must use non-zero containerViewId");
                }

                transaction.replace(this.containerId, fragment, screenTag);
                transaction.setReorderingAllowed(true);
                if (!isNewFragment) {
                  // keep the previous screen on the back stack
                  if (!transaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                  }
                  // The back stack entry name equals the fragment tag.
                  transaction.addToBackStack(screenTag);
                  transaction.commit();
                } else {
                  transaction.commitAllowingStateLoss();
                }
              }
            }
          }

          // Listeners run in registration order, after the commit call, but possibly before the
          // transaction has executed.
          Iterator listener = this.listeners.iterator();
          while (listener.hasNext())
            ((Listener)listener.next()).onScreenChanged(screen);
          return true;
      }
    }

    return false;
  }
}
