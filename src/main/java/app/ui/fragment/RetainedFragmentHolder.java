package app.ui.fragment;

import androidx.fragment.app.Fragment;

import h.l.a.e;
import h.l.a.j_2;
import h.l.a.k_2;
import h.l.a.r_2;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import o.p.b.g_2;

public final class RetainedFragmentHolder {

    /**
     * Both keys and values are weak, so this cache keeps neither a finished activity nor its
     * fragment alive.
     */
    public static final WeakHashMap<e, WeakReference<Fragment>> fragmentCache = new WeakHashMap<>();
    public static final String fragmentTag;

    public final Fragment fragment;
    @SuppressWarnings("FieldCanBeLocal")
    public WeakReference<e> host;

    static {
        StringBuilder builder = new StringBuilder();
        String canonicalName = RetainedFragmentHolder.class.getCanonicalName();
        if (canonicalName == null) {
            g_2.d();
            throw null;
        }
        // The tag comes from the canonical class name plus ".retainFragment", so it is identical
        // across process restarts.
        fragmentTag = k.a.a.a.a.f(builder, canonicalName, ".retainFragment");
    }

    public RetainedFragmentHolder(final e activity) {
        super();

        // Locking ensures two holders made for the same activity share one fragment instead of
        // adding two.
        synchronized(fragmentCache) {
            WeakReference<Fragment> w = fragmentCache.get(activity);
            Fragment retainFragment = w != null ? w.get() : null;
            if (retainFragment == null) {
                final j_2 fm = activity.p();
                // After recreation the cache may hold nothing, so the fragment manager is searched
                // by tag first.
                retainFragment = fm.c(fragmentTag);
                if (retainFragment == null) {
                    retainFragment = new Fragment();
                    retainFragment.w0(true);
                    final k_2 fragmentManager = (k_2) fm;
                    final r_2 transaction = new h.l.a.a(fragmentManager);
                    transaction.e(0, retainFragment, fragmentTag, 1);
                    transaction.c();
                }

                fragmentCache.put(activity, new WeakReference<>(retainFragment));
            }

            this.fragment = retainFragment;
            this.host = new WeakReference<>(activity);
        }
    }

    public final e getHost() {
        // Prefers the fragment's current host and re-points the weak reference to it. Falls back
        // to the last known activity when E() returns null.
        final e candidate = this.fragment.E();
        if (candidate == null) {
            return this.host.get();
        } else {
            if ((e) this.host.get() != candidate) {
                this.host = new WeakReference<>(candidate);
            }
            return candidate;
        }
    }

}
