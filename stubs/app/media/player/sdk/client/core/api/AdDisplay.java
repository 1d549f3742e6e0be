// Stand-in for the IMA SDK's friendly obstruction (not served), under the name the app's IMA pieces
// use: a view over the ad that viewability measurement should not count as hiding it.
package media.player.sdk.client.core.api;

import android.view.View;

public interface AdDisplay {

    View getView();

    ObstructionPurpose getPurpose();

    String getDetailedReason();
}
