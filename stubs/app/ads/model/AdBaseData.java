// Stand-in for the IMA SDK (not served): the value class of a friendly obstruction (AdBase).
package ads.model;

import android.view.View;

import media.player.sdk.client.core.api.ObstructionPurpose;

public final class AdBaseData extends AdBase {
    public final View view;
    public final ObstructionPurpose purpose;
    public final String detailedReason;

    public AdBaseData(View view, ObstructionPurpose purpose, String detailedReason) {
        this.view = view;
        this.purpose = purpose;
        this.detailedReason = detailedReason;
    }
}
