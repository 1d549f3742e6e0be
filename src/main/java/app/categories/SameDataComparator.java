package app.categories;

import app.result.Result;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ru.vellanix.wifirelite.common.model.entity.Category;

/**
 * Decides equality for distinct filtering. Equal results count as the same, as do two Data with
 * equal lists, two Error with equal data and error, or two Loading.
 */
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
        Result p1 = (Result) first;
        Result p2 = (Result) second;
        boolean equal = Intrinsics.areEqual(p1, p2);
        boolean same = true;
        if (!equal) {
            if (p1 instanceof Result.Data && p2 instanceof Result.Data) {
                same = Intrinsics.areEqual(((Result.Data) p1).data, ((Result.Data) p2).data);
            } else if (p1 instanceof Result.Error && p2 instanceof Result.Error) {
                Result.Error error1 = (Result.Error) p1;
                Object data1 = error1.data;
                Result.Error error2 = (Result.Error) p2;
                if (!Intrinsics.areEqual(data1, error2.data) || !Intrinsics.areEqual(error1.throwable, error2.throwable)) {
                    same = false;
                }
            } else if (!(p1 instanceof Result.Loading) || !(p2 instanceof Result.Loading)) {
                same = false;
            }
        }
        return same;
    }
}
