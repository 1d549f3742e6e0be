/*
 * Predicate deciding whether a given Uri is accepted.
 */
package app.ui.fragment;

import android.net.Uri;

public interface UriFilter {
    boolean accepts(Uri uri);
}
