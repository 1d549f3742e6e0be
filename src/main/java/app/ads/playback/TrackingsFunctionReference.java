/*
 * Kotlin function reference bound to one TrackingRepository: invoking it with a number calls
 * getTrackings on that repository with the value as a long and returns the resulting Single. The
 * name, owner and signature methods describe that member for Kotlin reflection.
 */
package app.ads.playback;

import java.util.List;

import app.cache.tracking.TrackingRepository;
import io.reactivex.Single;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import ru.vellanix.wifirelite.common.model.entity.Tracking;

public final class TrackingsFunctionReference extends FunctionReference implements Function1 {
    public TrackingsFunctionReference(TrackingRepository trackingRepository) {
        super(1, trackingRepository);
    }

    @Override
    public final String getName() {
        return "trackings";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TrackingRepository.class);
    }

    @Override
    public final String getSignature() {
        return "trackings(J)Lio/reactivex/Single;";
    }

    @Override
    public Object invoke(Object obj) {
        // The Number argument is narrowed to long, so an Integer or a Long id both work; a null
        // argument throws.
        return ((TrackingRepository) this.receiver).getTrackings(((Number) obj).longValue());
    }
}
