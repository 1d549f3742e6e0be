package app.channels.data;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import ru.vellanix.wifirelite.common.model.entity.Category;
import ru.vellanix.wifirelite.common.mvp.model.DataNotification;

public final class CategorySameDataCheck extends FunctionReference
        implements Function2<DataNotification<Category>, DataNotification<Category>, Boolean> {
    public static final CategorySameDataCheck INSTANCE = new CategorySameDataCheck();

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DataNotification.Empty.class);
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
    public Boolean invoke(DataNotification<Category> result1, DataNotification<Category> result2) {
        if (Intrinsics.areEqual(result1, result2)) {
            return true;
        }
        if ((result1 instanceof DataNotification.Data) && (result2 instanceof DataNotification.Data)) {
            return Intrinsics.areEqual(((DataNotification.Data) result1).data, ((DataNotification.Data) result2).data);
        } else if ((result1 instanceof DataNotification.Error) && (result2 instanceof DataNotification.Error)) {
            DataNotification.Error error1 = (DataNotification.Error) result1;
            DataNotification.Error error2 = (DataNotification.Error) result2;
            return Intrinsics.areEqual(error1.data, error2.data) && Intrinsics.areEqual(error1.throwable, error2.throwable);
        } else if ((result1 instanceof DataNotification.Loading) && (result2 instanceof DataNotification.Loading)) {
            return true;
        } else {
            return false;
        }
    }
}
