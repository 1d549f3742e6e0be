/*
 * Equality test for two Result values. CategoriesInteractorImpl uses it through BiPredicateAdapter
 * in distinctUntilChanged, where true means the second result repeats the first and is dropped.
 * Results that are equal match at once. Otherwise the comparison is chosen by the kinds of the two
 * results.
 */
package app.categories;

import app.result.Result;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ru.vellanix.wifirelite.common.model.entity.Category;

public final class SameDataComparator extends FunctionReference
        implements Function2 {
    public static final SameDataComparator INSTANCE = new SameDataComparator();

    public SameDataComparator() {
        super(2);
    }

    @Override
    public final String getName() {
        return "isSameData";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Result.Empty.class);
    }

    @Override
    public final String getSignature() {
        return "isSameData(Lru/vellanix/wifirelite/common/mvp/model/DataNotification;Lru/vellanix/wifirelite/common/mvp/model/DataNotification;)Z";
    }

    @Override
    public Object invoke(Object first, Object second) {
        Result result1 = (Result) first;
        Result result2 = (Result) second;
        boolean equal = Intrinsics.areEqual(result1, result2);
        boolean same = true;
        if (!equal) {
            // Two Data results match when their lists are equal, even if the Data objects
            // themselves are not.
            if (result1 instanceof Result.Data && result2 instanceof Result.Data) {
                same = Intrinsics.areEqual(((Result.Data) result1).data, ((Result.Data) result2).data);
            } else if (result1 instanceof Result.Error && result2 instanceof Result.Error) {
                Result.Error error1 = (Result.Error) result1;
                Object data1 = error1.data;
                Result.Error error2 = (Result.Error) result2;
                // Two Errors match only when both the kept list and the throwable are equal. A
                // repeated failure that brings a new throwable object therefore still gets
                // through.
                if (!Intrinsics.areEqual(data1, error2.data) || !Intrinsics.areEqual(error1.throwable, error2.throwable)) {
                    same = false;
                }
            } else if (!(result1 instanceof Result.Loading) || !(result2 instanceof Result.Loading)) {
                same = false;
            }
        }
        return same;
    }
}
