/*
 * Defers per-holder preparation until scrolling stops: a holder bound while the list is idle is
 * prepared at once, one bound during a scroll waits until a scroll listener sees the idle state
 * and prepares every visible child, and any holder leaving the window is released.
 */
package app.video.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

///////////////////////////
//                       //
// ScrollAwareAdapter //
//                       //
///////////////////////////

public abstract class ScrollAwareAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Set only between attach and detach; while it is null, binding prepares nothing.
     */
    public RecyclerView recyclerView;
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                // Visible children are walked from last to first; under a wrapping
                // HeaderFooterAdapter header and footer positions are skipped, and so is a child
                // with no adapter position, since -1 counts as a header position there.
                for (int i = recyclerView.getChildCount(); --i >= 0; ) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (adapter instanceof HeaderFooterAdapter) {
                        HeaderFooterAdapter<?> headerFooterAdapter = (HeaderFooterAdapter<?>) adapter;
                        if (headerFooterAdapter.isHeaderOrFooter(holder.getAdapterPosition())) {
                            continue;
                        }
                    }
                    //noinspection unchecked
                    prepareHolder((VH) holder);
                }
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            prepareHolder(holder);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        // Called for every detached holder, including ones that were never prepared.
        releaseHolder(holder);
    }

    public abstract void releaseHolder(@NonNull VH holder);

    public abstract void prepareHolder(@NonNull VH holder);
}
