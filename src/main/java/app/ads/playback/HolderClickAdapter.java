/*
 * Kotlin function reference bound to a PlayerAdapter that forwards a clicked view holder to
 * PlayerAdapter.onHolderClick and returns Unit. bindItem sets it as a program holder's
 * onClickCallback. getName, getOwner and getSignature only describe the target function for Kotlin
 * reflection.
 */
package app.ads.playback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import androidx.recyclerview.widget.RecyclerView;


public final class HolderClickAdapter
extends FunctionReference
implements Function1 {
    public HolderClickAdapter(PlayerAdapter playerAdapter) {
        super(1, playerAdapter);
    }

    @Override
    public final String getName() {
        return "onHolderClick";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlayerAdapter.class);
    }

    @Override
    public final String getSignature() {
        return "onHolderClick(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V";
    }

    @Override
    public Object invoke(Object object) {
        // The argument is cast to RecyclerView.ViewHolder, so any other type throws
        // ClassCastException.
        PlayerAdapter.onHolderClick((PlayerAdapter)this.receiver, (RecyclerView.ViewHolder)object);
        return Unit.INSTANCE;
    }
}
