/*
 * Gives each FragmentActivity one headless retained Fragment, found or created under a fixed tag,
 * and remembers it in a static weak cache keyed by activity, so later holders for the same
 * activity reuse it without a FragmentManager lookup. Because the fragment has
 * setRetainInstance(true), it outlives configuration changes, and getHost() follows it to
 * whichever activity hosts it now.
 */
package app.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

import support.outline.generated.strings.StringBuilders;

public final class RetainedFragmentHolder {

    /**
     * Weak keys and weak values let destroyed activities and their fragments be collected; every
     * access in this class synchronizes on the map, since WeakHashMap is not thread-safe.
     */
    public static final WeakHashMap<FragmentActivity, WeakReference<Fragment>> fragmentCache = new WeakHashMap<>();
    public static final String fragmentTag;

    public final Fragment fragment;
    @SuppressWarnings("FieldCanBeLocal")
    public WeakReference<FragmentActivity> host;

    static {
        StringBuilder builder = new StringBuilder();
        String canonicalName = RetainedFragmentHolder.class.getCanonicalName();
        // fragmentTag is built once at class load from the canonical name; a null name throws
        // NullPointerException.
        if (canonicalName == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        fragmentTag = StringBuilders.finish(builder, canonicalName, ".retainFragment");
    }

    public RetainedFragmentHolder(final FragmentActivity activity) {
        super();

        synchronized(fragmentCache) {
            WeakReference<Fragment> w = fragmentCache.get(activity);
            Fragment retainFragment = w != null ? w.get() : null;
            // On a cache miss or a cleared reference, the FragmentManager is searched by tag
            // first, so a fragment added earlier, such as one retained across recreation, is
            // reused instead of duplicated.
            if (retainFragment == null) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                retainFragment = fm.findFragmentByTag(fragmentTag);
                if (retainFragment == null) {
                    retainFragment = new Fragment();
                    retainFragment.setRetainInstance(true);
                    final FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(retainFragment, fragmentTag);
                    // commit() is asynchronous, so findFragmentByTag may not see the new fragment
                    // yet; the cache entry below covers that gap for later holders on the same
                    // activity.
                    transaction.commit();
                }

                fragmentCache.put(activity, new WeakReference<>(retainFragment));
            }

            this.fragment = retainFragment;
            this.host = new WeakReference<>(activity);
        }
    }

    public final FragmentActivity getHost() {
        // Prefers the fragment's current host and re-points the weak reference to it. Falls back
        // to the last known activity when getActivity() returns null.
        final FragmentActivity candidate = this.fragment.getActivity();
        if (candidate == null) {
            return this.host.get();
        } else {
            if (this.host.get() != candidate) {
                this.host = new WeakReference<>(candidate);
            }
            return candidate;
        }
    }

}
