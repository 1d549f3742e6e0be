package app.navigation2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.ui.parcel.ParcelableBase;

import ru.vellanix.wifirelite.screens.channels.ChannelsFragment;
import ru.vellanix.wifirelite.screens.info.InfoFragment;
import ru.vellanix.wifirelite.screens.player.PlayerFragment;

/**
 * The screens of the main activity's container. It travels in intent extras, so it is Parcelable
 * (by name). The declaration order gives the tab order: 0 player, 1 channels, 2 info.
 */
public enum Screen implements Parcelable {
    PLAYER(PlayerFragment.class),
    CHANNELS(ChannelsFragment.class),
    INFO(InfoFragment.class);

    public static final Parcelable.Creator<Screen> CREATOR = new Parcelable.Creator<Screen>() {
        @Override
        public Screen createFromParcel(Parcel parcel) {
            return Screen.valueOf(parcel.readString());
        }

        @Override
        public Screen[] newArray(int size) {
            return new Screen[size];
        }
    };

    private final Class<? extends Fragment> fragmentClass;

    Screen(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * The "parameters" extra; only the player takes parameters (PlayerParameters).
     */
    public ParcelableBase getParameters(Bundle extras) {
        if (this != PLAYER) {
            return null;
        }
        return (ParcelableBase) extras.getParcelable("parameters");
    }

    /**
     * No screen needs parameters: the player opened without them plays the last or first channel.
     */
    public boolean isParametersRequired() {
        return false;
    }

    public Screen getType() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
