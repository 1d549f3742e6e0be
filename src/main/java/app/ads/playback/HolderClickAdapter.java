package app.ads.playback;

import androidx.recyclerview.widget.RecyclerView;

import o.r.c;

public final class HolderClickAdapter
extends o.p.b.f
implements o.p.a.l_2 {
    /**
     * Forwards each clicked holder to PlayerAdapter.onHolderClick for the adapter given here.
     */
    public HolderClickAdapter(PlayerAdapter playerAdapter) {
        super(1, playerAdapter);
    }

    @Override
    public final String h() {
        return "onHolderClick";
    }

    @Override
    public final c i() {
        return o.p.b.o_2.a(PlayerAdapter.class);
    }

    @Override
    public final String j() {
        return "onHolderClick(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V";
    }

    @Override
    public Object c(Object object) {
        // A non-holder argument throws ClassCastException.
        PlayerAdapter.onHolderClick((PlayerAdapter)this.b_3, (RecyclerView.d0)object);
        return o.k_2.a;
    }
}
