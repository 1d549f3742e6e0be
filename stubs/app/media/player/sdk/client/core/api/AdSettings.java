// Stand-in for the IMA SDK's settings (not served), under the name the app's IMA pieces use.
// Only the members the app calls.
package media.player.sdk.client.core.api;

public interface AdSettings {

    String getLanguage();

    void setLanguage(String language);
}
