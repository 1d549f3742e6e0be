package ads.model;

import android.view.View;
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction;
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;

// The values are read from the concrete AdBaseData subclass.
public abstract class AdBase implements FriendlyObstruction {
    /**
     * Each getter casts this to AdBaseData, so it throws ClassCastException on any other subclass.
     */
    @Override
    public FriendlyObstructionPurpose getPurpose() {
        return ((AdBaseData) this).purpose;
    }

    @Override
    public String getDetailedReason() {
        return ((AdBaseData) this).detailedReason;
    }

    @Override
    public View getView() {
        return ((AdBaseData) this).view;
    }
}
