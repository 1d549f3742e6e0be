package ads.model.data;

import java.util.List;

import ad.tracking.AdLog;
import ad.tracking.DataItem;

public final class VideoData extends DataItem<String> {
	/**
	 * Выбираем наилучший вариант в соответствии <strong>с верхней границей</strong> установленной
	 * конфигурации
	 *
	 * @param availableVideos список доступных video
	 * @param quality         максиамальное качество видео
	 * @return выбранный вариант или null, если список пуст
	 */
	public static VideoData pickQuality(List<VideoData> availableVideos, int quality) {
		VideoData picked = null;
		int pickedQuality = 0;

		// Picks the tallest height not above quality, or else the shortest one above it. For
		// heights 360, 720 and 1080, quality 720 picks 720 and quality 240 picks 360. An empty
		// list returns null and logs 0p.
		for (VideoData v : availableVideos) {
			final int vq = v.height;
			//Если нет подходящего и разрешение меньше настройки либо есть выбранное, но
			//новое разрешение в пределах допустимого и ближе к максимальному разрешению, то
			//выбираем этот вариант
			if (picked == null ||
					(vq <= quality && pickedQuality > quality) ||
					(vq <= quality && vq > pickedQuality) ||
					(vq > quality && vq < pickedQuality)) {
				picked = v;
				pickedQuality = vq;
			}
		}
		AdLog.debug("Accepted videoData quality = " + pickedQuality + "p");
		return picked;
	}

	public VideoData(String url, int width, int height) {
		super(url);
		this.width = width;
		this.height = height;
		// результат не используется
		this.url.endsWith(".m3u8");
	}
}
