package ads.instream;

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
	 * Marker type that declares no callbacks.
	 */
	interface AdPlayerListener {}

	void setAdPlayerListener(AdPlayerListener listener);

	/**
	 * Устанавливаем уровень громкости рекламного ролика.
	 *
	 * @param volume громкость
	 */
	void setVolume(float volume);
}
