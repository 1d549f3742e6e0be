package com.yandex.metrica.uiaccessor.compat;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class a implements com.yandex.metrica.uiaccessor.compat.b {
    public FragmentManager.FragmentLifecycleCallbacks a;

    public a(b activityCallbacks) {
    }

    @Override
    public void a(Activity activity) {
        // Only a FragmentActivity is registered. Any other activity is ignored.
        if (activity instanceof FragmentActivity) {
            // The listener is created once and then reused, so unregistering below can find an earlier
            // registration by identity.
            if (this.a == null) {
                this.a = new FragmentManager.FragmentLifecycleCallbacks() {
                };
            }
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentManager.FragmentLifecycleCallbacks listener = this.a;
            // Drop an earlier registration of the same callbacks before adding them again
            // Removes at most the first entry holding this exact listener, compared by
            // reference.
            manager.unregisterFragmentLifecycleCallbacks(listener);
            manager.registerFragmentLifecycleCallbacks(this.a, true);
        }
    }

    public interface b {
    }
}
