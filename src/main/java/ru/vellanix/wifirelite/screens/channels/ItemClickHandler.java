/*
 * Adapts the presenter's onItemClick to a one-argument Kotlin function, so the adapter can call it
 * as its click listener. The other overrides describe the referenced member by name, owner and
 * signature, which Kotlin reflection and FunctionReference's equality check use.
 */
package ru.vellanix.wifirelite.screens.channels;

import app.channels.data.ListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to ChannelsContract$Preseneter.onItemClick
public final class ItemClickHandler extends FunctionReference implements Function1 {

    public ItemClickHandler(ChannelsContract$Preseneter presenter) {
        // Arity 1, with the presenter as the bound receiver that invoke calls into.
        super(1, presenter);
    }

    @Override
    public Unit invoke(Object item) {
        ((ChannelsContract$Preseneter) receiver).onItemClick((ListItem) item);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "onItemClick";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ChannelsContract$Preseneter.class);
    }

    @Override
    public final String getSignature() {
        return "onItemClick(Lru/vellanix/wifirelite/screens/channels/ChannelsListItem;)V";
    }
}
