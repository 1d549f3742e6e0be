package app.json;

/** Receives the changes a {@link VolumeObserver} sees on its stream. */
public interface VolumeListener {
    void onStreamVolumeChanged(int volume, boolean muted);
}
