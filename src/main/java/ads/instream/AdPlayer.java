package ads.instream;

import android.net.Uri;
import android.view.View;

/**
 * When set on InstreamAd, it is handed to each new AdSession after a load.
 */
public interface AdPlayer {
	View getView();

	/**
	 * Возвращает текущую позицию рекламной паузы
	 *
	 * @return текущая позиция воспроизведения
	 */
	float getAdVideoPosition();

	/**
	 * Возвращает общее время воспроизведения рекламы
	 *
	 * @return общее время
	 */
	float getAdVideoDuration();


	/**
	 * Events of the played ad video.
	 */
	interface AdPlayerListener {
		void onAdVideoStarted();

		void onAdVideoProgress(float position, float duration);

		void onAdVideoCompleted();

		void onAdVideoError(String reason);
	}

	void setAdPlayerListener(AdPlayerListener listener);

	/**
	 * Устанавливаем уровень громкости рекламного ролика.
	 *
	 * @param volume громкость
	 */
	void setVolume(float volume);

	/**
	 * Plays the ad video at uri.
	 */
	void playAdVideo(Uri uri, int width, int height);

	void stopAdVideo();
}
