/*
 * Kotlin function reference bound to a ChannelRepositoryImpl. invoke returns the id of the channel
 * with the smallest number in a list, or Long.MIN_VALUE for an empty list. The name, owner and
 * signature methods describe it to Kotlin reflection as minChannelNumber(List) returning long.
 */
package app.cache.channel;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KDeclarationContainer;

import ru.vellanix.wifirelite.common.model.entity.Channel;

public final class MinChannelNumberFunction extends FunctionReference implements Function1 {
    public MinChannelNumberFunction(ChannelRepositoryImpl repository) {
        super(1, repository);
    }

    @Override
    public final String getName() {
        return "minChannelNumber";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ChannelRepositoryImpl.class);
    }

    @Override
    public final String getSignature() {
        return "minChannelNumber(Ljava/util/List;)J";
    }

    @Override
    public Long invoke(Object channels) {
        Object min = null;
        Iterator it = ((List<? extends Channel>) channels).iterator();
        if (it.hasNext()) {
            min = it.next();
            // A one-element list returns that channel's id without ever reading its number.
            if(it.hasNext()) {
                int minNum = ((Channel) min).number;

                do {
                    Object next = it.next();
                    int num = ((Channel) next).number;
                    // The strict comparison keeps the first of several equal numbers: numbers 5,
                    // 2, 2 with ids 10, 20, 30 yield id 20.
                    if (minNum > num) {
                        min = next;
                        minNum = num;
                    }
                } while(it.hasNext());
            }
        }

        Channel channel = (Channel) min;
        // Long.MIN_VALUE is the only result for an empty list, so callers must read it as "no
        // channel".
        return channel != null ? channel.id : Long.MIN_VALUE;
    }
}
