package app.categories;

import app.result.Result;

import java.util.List;

import ru.vellanix.wifirelite.common.model.entity.Category;

/**
 * Decides equality for distinct filtering. Equal results count as the same, as do two Data with
 * equal lists, two Error with equal data and error, or two Loading.
 */
public final class SameDataComparator extends o.p.b.f
        implements o.p.a.p_2<Result<List<? extends Category>>, Result<List<? extends Category>>, Boolean> {
    public static final SameDataComparator INSTANCE = new SameDataComparator();

    public SameDataComparator() {
        super(2);
    }

    @Override
    public final String h() {
        return "isSameData";
    }

    @Override
    public final o.r.c i() {
        return o.p.b.o_2.a(Result.Empty.class);
    }

    @Override
    public final String j() {
        return "isSameData(Lru/vellanix/wifirelite/common/mvp/model/DataNotification;Lru/vellanix/wifirelite/common/mvp/model/DataNotification;)Z";
    }

    @Override
    public Object b(Object first, Object second) {
        Result p1 = (Result) first;
        Result p2 = (Result) second;
        boolean equal = o.p.b.g_2.a(p1, p2);
        boolean same = true;
        if (!equal) {
            if (p1 instanceof Result.Data && p2 instanceof Result.Data) {
                same = o.p.b.g_2.a(((Result.Data) p1).data, ((Result.Data) p2).data);
            } else if (p1 instanceof Result.Error && p2 instanceof Result.Error) {
                Result.Error error1 = (Result.Error) p1;
                Object data1 = error1.data;
                Result.Error error2 = (Result.Error) p2;
                if (!o.p.b.g_2.a(data1, error2.data) || !o.p.b.g_2.a(error1.error, error2.error)) {
                    same = false;
                }
            } else if (!(p1 instanceof Result.Loading) || !(p2 instanceof Result.Loading)) {
                same = false;
            }
        }
        return same;
    }
}
