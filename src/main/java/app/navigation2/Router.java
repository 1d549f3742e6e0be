/*
 * Navigation actions the UI can request without building intents or fragments; AppRouter
 * implements each one against the current host activity.
 */
package app.navigation2;

public interface Router {

  void showChannels();

  void showChannel(Long channelId);

  void showPlayer(long channelId, long programId);

  void showInfo();

  void showCategories();

  void showRateDialog();

  void rateApp();

  void goBack();

  void sendWishes();

  void sendTechSupport();

  void openUrl(String url);

  void showAbout();

  void showAgreement();
}
