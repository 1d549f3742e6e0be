/*
 * Tests whether two Result values carry the same content. One stateless INSTANCE is shared, and
 * PlaybackPresenter passes it to distinctUntilChanged on the ad session relay so repeated values
 * are not sent again.
 */
package app.ads.playback;

import app.result.Result;
import app.advert.ContentContract;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class AdSessionSameData extends FunctionReference
    implements Function2 {
    public static final AdSessionSameData INSTANCE = new AdSessionSameData();

    @Override
    public Boolean invoke(Object first, Object second) {
        boolean same = true;
        // Equal results give true at once. Otherwise two Data compare their sessions, and two
        // Error need both the kept data and the throwable to be equal. Two Loading count as the
        // same, and any mixed pair is different, so Data followed by Loading always passes
        // through.
        if(!Intrinsics.areEqual(first, second)) {
            if(first instanceof Result.Data && second instanceof Result.Data) {
                same = Intrinsics.areEqual(((Result.Data) first).data, ((Result.Data) second).data);
            } else if(first instanceof Result.Error && second instanceof Result.Error) {
                Result.Error firstError = (Result.Error) first;
                Result.Error secondError = (Result.Error) second;
                if(!Intrinsics.areEqual(firstError.data, secondError.data)
                    || !Intrinsics.areEqual(firstError.throwable, secondError.throwable)) {
                    same = false;
                }
            } else if(!(first instanceof Result.Loading) || !(second instanceof Result.Loading)) {
                same = false;
            }
        }
        return same;
    }

    @Override
    public final String getName() {
        return "isSameData";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Result.Companion.class);
    }

    @Override
    public final String getSignature() {
        return "isSameData(Lru/vellanix/wifirelite/common/mvp/model/DataNotification;Lru/vellanix/wifirelite/common/mvp/model/DataNotification;)Z";
    }

    public AdSessionSameData() {
        // Arity 2 and no bound receiver, which lets one instance serve every caller.
        super(2);
    }
}
