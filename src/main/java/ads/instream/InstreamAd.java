package ads.instream;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.tracking.AdConfig;
import ad.tracking.AdLoader;
import ad.tracking.AdLog;
import ad.tracking.AdSession;
import ads.model2.AdBase;

/**
 * Ad state that AdLoadListener fills with slots, player and midpoints after a successful load.
 */
public final class InstreamAd extends AdBase {

	public final Context context;
	public final AtomicBoolean started = new AtomicBoolean();
	public InstreamAdListener listener;
	public AdConfig slots;
	public float duration;
	public float[] midpointOffsets;
	/**
	 * Sorted unique positions. Once non-null, later loads skip recomputing them.
	 */
	public float[] midpoints;
	/**
	 * Copied into each new AdSession at load time, so later changes reach only the next session.
	 */
	public int maxAttempts = 10;
	/**
	 * Copied to the player controller at load time, even when no player exists yet.
	 */
	public float volume = 1.0f;
	public AdPlayer adPlayer;
	public AdSession player;

	public InstreamAd(int slotId, Context context) {
		super(slotId, "instreamads");
		this.context = context;
		// The core starts disabled for instream ads.
		core.enabled = false;
		AdLog.info("InstreamAd created. Version: 5.5.7");
	}

	public void setListener(InstreamAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Requests the ad from the ad server once; the listener hears onAdReady or onAdLoadError on the
	 * main thread.
	 */
	public void load() {
		if (!started.compareAndSet(false, true)) {
			AdLog.log("InstreamAd doesn't support multiple load");
			return;
		}
		AdLoader<AdConfig> loader = new AdLoader<AdConfig>(new AdLoader.SlotConfig<AdConfig>() {
		}, core) {
		};
		loader.listener = new AdLoadListener(this);
		loader.loadAsync(context);
	}

	/**
	 * Skips the creative being played; the next one, if any, starts.
	 */
	public void skipBanner() {
		if (player != null) {
			player.skipBanner();
		}
	}

	/**
	 * The call-to-action of the creative being played.
	 */
	public void handleClick() {
		if (player != null) {
			player.handleClick(context);
		}
	}

	public static final class AdOptions {
		public final float offset;
		public final float duration;
		public final String label;
		public final boolean skippable;

		public AdOptions(boolean skippable, float offset, float duration, int width, int height, String label, boolean cube) {
			this.skippable = skippable;
			this.offset = offset;
			this.duration = duration;
			this.label = label;
		}

	}

	public interface InstreamAdListener {
		/**
		 * Callback-метод вызываемый, когда реклама загружена и готова к отображению.
		 *
		 * @param ad рекламная кампания
		 */
		void onAdReady(InstreamAd ad);

		/**
		 * Callback-метод, вызываемый, когда загрузка рекламы не удалась.
		 *
		 * @param info причина
		 * @param ad рекламная кампания
		 */
		void onAdLoadError(String info, InstreamAd ad);

		void onNoAd(String info, InstreamAd ad);

		void onAdStart(InstreamAd ad, AdOptions options);

		void onAdEnd(InstreamAd ad, AdOptions options);

		void onAdError(String data, InstreamAd ad);

		void onAdProgress(float position, float duration, InstreamAd ad);

		void onAdPause(InstreamAd ad, AdOptions options);

		void onAdResume(InstreamAd ad, AdOptions options);

		/**
		 * Callback-метод, вызываемый, когда секция проиграна до конца.
		 *
		 * @param section имя секции
		 * @param ad рекламная кампания
		 */
		void onComplete(String section, InstreamAd ad);
	}
}
