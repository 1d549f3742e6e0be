/*
 * Binds program, description and header items to the rows of the player list. onCreateViewHolder
 * picks a holder class from each item's viewType, and bindItem fills it in. Clicks go from a
 * holder's onClickCallback through onHolderClick to the clickListener set by the screen. Program
 * rows show a live progress bar only when both duration and start time are known, and they are
 * dimmed when not playable. Description rows collapse to four lines and leave the toggle decision
 * to EllipsisRunnable.
 */
package app.ads.playback;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.Refreshable;
import app.list.adapter.BaseListAdapter;
import app.list.adapter.BaseViewHolder;
import app.ui.view.ImageLoaderKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.vellanix.wifirelite.R;

/**
 * View types: 1 description, 2 header, 3 program; onCreateViewHolder and SpacingDecoration depend on these
 * numbers.
 */
public final class PlayerAdapter
extends BaseListAdapter {
    public Function1<? super ListItem, Unit> clickListener;

    /**
     * Null drops clicks.
     */
    public final void setClickListener(Function1<? super ListItem, Unit> listener) {
        this.clickListener = listener;
    }

    /**
     * Clicks are dropped when the position is -1 or not below getItemCount(), and when no clickListener is
     * set.
     */
    public static final void onHolderClick(PlayerAdapter playerAdapter, RecyclerView.ViewHolder holder) {
        // getAdapterPosition returns -1, RecyclerView.NO_POSITION, when the holder has no current
        // adapter position; the range check below filters this out.
        int position = holder.getAdapterPosition();
        if (position > -1 && position < playerAdapter.getItemCount()) {
            Function1 listener = playerAdapter.clickListener;
            if (listener != null) {
                listener.invoke(playerAdapter.getItem(position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The viewType stored in each ListItem decides which holder onCreateViewHolder builds for
        // that position.
        return ((ListItem) items.get(position)).viewType;
    }

    @Override
    public boolean areItemsSame(Object object, Object object2) {
        // Two items count as the same when their getId values compare equal, whatever their other
        // fields hold.
        return ((ListItem)object).getId() == ((ListItem)object2).getId();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        ListItem listItem = (ListItem) item;
        if (listItem instanceof ListItem.ProgramItem) {
            ProgramViewHolder programHolder = (ProgramViewHolder) holder;
            ListItem.ProgramItem program = (ListItem.ProgramItem) listItem;
            // Clicks on this row reach onHolderClick with this adapter as receiver through this
            // reference.
            programHolder.onClickCallback = new HolderClickAdapter(this);
            // Cancels any progress update still queued for the item this reused holder showed
            // before.
            programHolder.itemView.removeCallbacks(programHolder.progressUpdater);
            programHolder.titleView.setText(program.title);
            programHolder.timeView.setText(program.time);
            programHolder.descriptionView.setText(program.description);
            ImageLoaderKt.loadImage(programHolder.imageView, program.imageUrl);
            programHolder.ageRestrictionView.setText(program.ageRestriction);
            String ageRestriction = program.ageRestriction;
            // The badge is hidden for both null and empty text, so an empty restriction takes no
            // space.
            programHolder.ageRestrictionView.setVisibility(ageRestriction == null || ageRestriction.length() == 0 ? View.GONE : View.VISIBLE);
            programHolder.itemView.setEnabled(program.isPlayable);
            if (program.isPlayable) {
                programHolder.itemView.setOnClickListener(programHolder.clickListener);
                programHolder.itemView.setActivated(program.isLive);
                Long durationMs;
                // A live program missing either the duration or the start time gets no progress
                // bar.
                if (program.isLive && (durationMs = program.durationMs) != null && program.programStartTimeElapsedRealtimeMs != null) {
                    programHolder.durationMs = durationMs;
                    programHolder.startElapsedMs = program.programStartTimeElapsedRealtimeMs;
                    programHolder.updateProgress();
                    programHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    programHolder.progressBar.setVisibility(View.GONE);
                }
                // Full opacity is restored because a recycled holder may still be dimmed from an
                // earlier unplayable item.
                programHolder.imageView.setImageAlpha(255);
                programHolder.ageRestrictionView.setAlpha(1.0f);
                programHolder.playPauseView.setVisibility(View.VISIBLE);
                programHolder.playPauseView.setActivated(program.isPlaying);
            } else {
                programHolder.itemView.setOnClickListener(null);
                programHolder.itemView.setActivated(false);
                // Alpha 63 out of 255 leaves the image at about a quarter of full opacity.
                programHolder.imageView.setImageAlpha(63);
                programHolder.ageRestrictionView.setAlpha(0.5f);
                programHolder.playPauseView.setVisibility(View.GONE);
                programHolder.progressBar.setVisibility(View.GONE);
            }
        } else if (listItem instanceof ListItem.DescriptionItem) {
            DescriptionViewHolder descriptionHolder = (DescriptionViewHolder) holder;
            ListItem.DescriptionItem description = (ListItem.DescriptionItem) listItem;
            descriptionHolder.onClickCallback = new ItemClickAdapter(this);
            descriptionHolder.descriptionView.setText(description.text);
            // Four lines is also the limit EllipsisRunnable checks when it decides whether the
            // toggle is needed.
            descriptionHolder.descriptionView.setMaxLines(description.expanded ? Integer.MAX_VALUE : 4);
            descriptionHolder.toggleView.setActivated(description.expanded);
            int toggleText = description.expanded ? R.string.player_collapse_description : R.string.player_expand_description;
            descriptionHolder.toggleView.setText(toggleText);
            // The row stays unclickable until EllipsisRunnable finds the text long enough to need
            // the toggle.
            descriptionHolder.itemView.setOnClickListener(null);
            // Posting defers the check until after layout, when getLayout and the line counts are
            // available.
            descriptionHolder.toggleView.post(new EllipsisRunnable(descriptionHolder));
        } else if (listItem instanceof ListItem.HeaderItem) {
            ((HeaderViewHolder) holder).titleView.setText(((ListItem.HeaderItem) listItem).title);
        } else {
            // Any ListItem subtype other than these three throws AssertionError.
            throw new AssertionError();
        }
    }

    public PlayerAdapter() {
        super(false, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        BaseViewHolder holder;
        // Type 1 builds a description holder, 2 a header holder and ProgramViewHolder.TYPE a
        // program holder; any other type throws AssertionError.
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != ProgramViewHolder.TYPE) {
                    throw new AssertionError();
                }
                holder = new ProgramViewHolder(group);
            } else {
                holder = new HeaderViewHolder(group);
            }
        } else {
            holder = new DescriptionViewHolder(group);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Holders that implement Refreshable get refresh() called when their row is recycled.
        if (holder instanceof Refreshable) {
            ((Refreshable) holder).refresh();
        }
    }
}
