package com.yandex.metrica.r;

import android.app.Activity;

import h.l.a.e;
import h.l.a.j_2;
import h.l.a.k_2;

public class a implements com.yandex.metrica.r.b {
    public j_2.a a;

    public a(b activityCallbacks) {
    }

    @Override
    public void a(Activity activity) {
        // Only activities of type e are registered. Any other activity is ignored.
        if (activity instanceof e) {
            // The listener is created once and then reused, so the loop below can find an earlier
            // registration by identity.
            if (this.a == null) {
                this.a = new j_2.a() {
                };
            }
            j_2 manager = ((e) activity).p();
            j_2.a listener = this.a;
            k_2 registry = (k_2) manager;
            // Drop an earlier registration of the same callbacks before adding them again
            synchronized (registry.n) {
                int count = registry.n.size();
                int index = 0;
                // Removes at most the first entry holding this exact listener, compared by
                // reference.
                while (true) {
                    if (index >= count) {
                        break;
                    } else if (registry.n.get(index).a == listener) {
                        registry.n.remove(index);
                        break;
                    } else {
                        index++;
                    }
                }
            }
            ((k_2) manager).n.add(new k_2.f(this.a, true));
        }
    }

    public interface b {
    }
}
