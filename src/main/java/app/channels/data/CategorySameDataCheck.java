/*
 * Decides whether two Result values hold the same content, for use as a distinctUntilChanged
 * comparer over the category state. Objects that are equal match, and two Data match when their
 * data is equal. Two Error match when both their data and their throwable are equal, and any two
 * Loading match. Every other pair differs. The owner, name and signature overrides only describe
 * the referenced function; invoke does the actual comparison.
 */
package app.channels.data;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import ru.vellanix.wifirelite.common.model.entity.Category;
import app.result.Result;

public final class CategorySameDataCheck extends FunctionReference
        implements Function2 {
    public static final CategorySameDataCheck INSTANCE = new CategorySameDataCheck();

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

    public CategorySameDataCheck() {
        super(2);
    }

    @Override
    public Boolean invoke(Object result1, Object result2) {
        if (Intrinsics.areEqual(result1, result2)) {
            return true;
        }
        if ((result1 instanceof Result.Data) && (result2 instanceof Result.Data)) {
            return Intrinsics.areEqual(((Result.Data) result1).data, ((Result.Data) result2).data);
        } else if ((result1 instanceof Result.Error) && (result2 instanceof Result.Error)) {
            Result.Error error1 = (Result.Error) result1;
            Result.Error error2 = (Result.Error) result2;
            // Two Errors holding equal data but separate Throwable objects count as different,
            // because Throwable compares by identity, so each new failure is still emitted.
            return Intrinsics.areEqual(error1.data, error2.data) && Intrinsics.areEqual(error1.throwable, error2.throwable);
        } else if ((result1 instanceof Result.Loading) && (result2 instanceof Result.Loading)) {
            // Any two Loading values count as the same, so a repeated Loading is not passed
            // downstream.
            return true;
        } else {
            return false;
        }
    }
}
