/*
 * Routes channel deep links to the player. accepts returns true only after it hands a parsed id to
 * Router.showChannel, so callers can tell handled links from ignored ones.
 */
package app.navigation2;

import android.net.Uri;

import app.ui.fragment.UriFilter;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkHandler implements UriFilter {

  public final Router router;

  public DeepLinkHandler(Router router) {
    this.router = router;
  }

  @Override
  public boolean accepts(Uri data) {
    if (Intrinsics.areEqual(data != null ? data.getScheme() : null, "wifirelite")) {
      CharSequence host = data != null ? data.getHost() : null;
      if (host != null && host.equals("channel")) {
        String path = data.getPath();
        Long id = null;

        if (path != null) {
          // For "/42" the substring is "42" and id becomes 42. "/" leaves an empty string, and
          // "/abc" or an out-of-range number makes parseLong throw; the exception is swallowed and
          // accepts returns false.
          try {
            // the path is "/<channel id>"
            String idText = path.substring(1);
            if (idText != null) {
              id = Long.parseLong(idText);
            }
          } catch (Throwable ignored) {
          }
        }

        if (id != null) {
          this.router.showChannel(id);
          return true;
        }
      }
    }

    return false;
  }
}
