/*
 * Registers a FragmentLifecycleCallbacks through an instance of a on a Robolectric
 * FragmentActivity. It then attaches a parent fragment and a child fragment and counts the attach
 * callbacks that arrive. A second instance is given a plain Activity.
 */
package com.yandex.metrica.uiaccessor.compat;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiAccessorTest {

    @Test
    public void fragmentCallbacksAreRegisteredOnceAndRecursively() {
        List<Fragment> attached = new ArrayList<>();
        a accessor = new a(null);
        accessor.a = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                attached.add(f);
            }
        };
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The same activity is passed twice; a second registration would report every attach again
        // and push the count below past 2.
        accessor.a(activity);
        accessor.a(activity);
        Fragment parent = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
        parent.getChildFragmentManager().beginTransaction().add(new Fragment(), "child").commitNow();
        // The 2 are the parent on the activity's manager and the child on the parent's child
        // manager. Under the AndroidX API, the child reaches callbacks on the activity's manager
        // only when they were registered recursively.
        assertEquals(2, attached.size());

        a other = new a(null);
        other.a(Robolectric.setupActivity(Activity.class));
        // A plain Activity has no support FragmentManager, and field a is expected to stay null.
        assertNull(other.a);
    }
}
