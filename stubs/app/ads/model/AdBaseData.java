// Stand-in for the IMA SDK (not served): the value class of a friendly obstruction (AdBase).
package ads.model;

import android.view.View;

import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;

public final class AdBaseData extends AdBase {
    public final View view;
    public final FriendlyObstructionPurpose purpose;
    public final String detailedReason;

    public AdBaseData(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        this.view = view;
        this.purpose = purpose;
        this.detailedReason = detailedReason;
    }
}
