/*
 * Implements AdDisplay's three getters by downcasting this, so any subclass that is not an
 * AdBaseData makes each getter throw ClassCastException.
 */
package ads.model;

import android.view.View;
import media.player.sdk.client.core.api.AdDisplay;
import media.player.sdk.client.core.api.ObstructionPurpose;

// The values are read from the concrete AdBaseData subclass.
public abstract class AdBase implements AdDisplay {
    @Override
    public ObstructionPurpose getPurpose() {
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
