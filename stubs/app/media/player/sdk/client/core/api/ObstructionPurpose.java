// Stand-in for the IMA SDK's friendly obstruction purpose (not served), under the name the app's IMA
// pieces use.
package media.player.sdk.client.core.api;

public enum ObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
