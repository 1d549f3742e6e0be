/*
 * Decides whether two Result values hold the same content, for use as a distinctUntilChanged
 * comparer over the channel rows state. Equal objects match; two Data match on equal data; two
 * Error match on equal data and equal throwable; any two Loading match; all other pairs differ.
 * invoke does the comparison, and the other overrides only describe the referenced function.
 */
package app.channels.data;

import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import app.result.Result;

public final class ChannelsSameDataCheck extends FunctionReference
        implements Function2 {
    public static final ChannelsSameDataCheck INSTANCE = new ChannelsSameDataCheck();

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Result.Empty.class);
    }

    @Override
    public final String getName() {
        return "isSameData";
    }

    @Override
    public final String getSignature() {
        return "isSameData(Lru/vellanix/wifirelite/common/mvp/model/DataNotification;Lru/vellanix/wifirelite/common/mvp/model/DataNotification;)Z";
    }

    public ChannelsSameDataCheck() {
        super(2);
    }

    @Override
    public Boolean invoke(Object result1, Object result2) {
        if (Intrinsics.areEqual(result1, result2)) {
            return true;
        }
        if ((result1 instanceof Result.Data) && (result2 instanceof Result.Data)) {
            // For rows this relies on List equality, so two lists with equal elements in the same
            // order count as the same and are not re-emitted.
            return Intrinsics.areEqual(((Result.Data) result1).data, ((Result.Data) result2).data);
        } else if ((result1 instanceof Result.Error) && (result2 instanceof Result.Error)) {
            Result.Error error1 = (Result.Error) result1;
            Result.Error error2 = (Result.Error) result2;
            // Separate Throwable objects compare by identity, so each new failure counts as
            // different.
            return Intrinsics.areEqual(error1.data, error2.data) && Intrinsics.areEqual(error1.throwable, error2.throwable);
        } else if ((result1 instanceof Result.Loading) && (result2 instanceof Result.Loading)) {
            // Consecutive Loading values collapse into one.
            return true;
        } else {
            return false;
        }
    }
}
