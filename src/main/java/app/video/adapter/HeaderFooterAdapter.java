/*
 * Wraps a RecyclerView adapter and lays out its items between fixed header and footer views.
 * Positions run headers, then inner items, then footers, and inner positions are shifted by the
 * header count before any call reaches the inner adapter. Header and footer views are keyed by
 * view type, and that type is how holders, grid spans and lifecycle callbacks tell them apart from
 * inner items.
 */
package app.video.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

//////////////////////////
//                      //
// HeaderFooterAdapter //
//                      //
//////////////////////////

public class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final RecyclerView.Adapter<VH> innerAdapter;
    /**
     * Keys are view types and values the views; keys must not clash with the inner adapter's view
     * types, or inner holders would be taken for headers or footers. Items appear in ascending key
     * order, since keyAt follows the sorted keys.
     */
    public final SparseArray<View> headers = new SparseArray<>();
    public final SparseArray<View> footers = new SparseArray<>();

    public HeaderFooterAdapter(@NonNull RecyclerView.Adapter<VH> innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public final int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    public boolean isHeaderOrFooter(int position) {
        // With 2 headers, 5 inner items and 1 footer, positions 0 to 1 are headers, 2 to 6 inner
        // and 7 the footer (footer index 7 - 2 - 5 = 0); a negative position also counts as header
        // or footer.
        return position < getHeaderCount() || position >= getHeaderCount() + getInnerItemCount();
    }

    /**
     * Tells header and footer holders by their view type, which a holder keeps while it has no
     * adapter position (NO_POSITION after a removal, or when it is recycled).
     */
    public boolean isHeaderOrFooterView(@NonNull RecyclerView.ViewHolder holder) {
        return headers.indexOfKey(holder.getItemViewType()) >= 0 || footers.indexOfKey(holder.getItemViewType()) >= 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + footers.size() + getInnerItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Headers and footers get -1, the same value as RecyclerView.NO_ID.
        return isHeaderOrFooter(position) ? -1 : innerAdapter.getItemId(position - getHeaderCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return headers.keyAt(position);
        } else if (position >= getHeaderCount() + getInnerItemCount()) {
            return footers.keyAt(position - getHeaderCount() - getInnerItemCount());
        } else {
            return innerAdapter.getItemViewType(position - getHeaderCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup originalLookup = manager.getSpanSizeLookup();
            // Replaces the grid's span lookup so headers and footers fill a whole row, while other
            // positions keep the sizes of the lookup set before, which is given the outer position
            // unchanged, or 1 when there was none.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemType = getItemViewType(position);
                    if (headers.indexOfKey(itemType) >= 0) {
                        return manager.getSpanCount();
                    } else if (footers.indexOfKey(itemType) >= 0) {
                        return manager.getSpanCount();
                    }
                    if (originalLookup != null) {
                        return originalLookup.getSpanSize(position);
                    } else {
                        return 1;
                    }
                }
            });
            manager.setSpanCount(manager.getSpanCount());
        }
    }

    /**
     * Empty because RecyclerView binds through the payload overload below, which forwards payloads
     * to the inner adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // do nothing
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Header and footer views are added ready-made, so only inner positions are forwarded,
        // shifted by the header count.
        if (!isHeaderOrFooter(position)) {
            //noinspection unchecked
            innerAdapter.onBindViewHolder((VH) holder, position - getHeaderCount(), payloads);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int index = headers.indexOfKey(viewType);
        if (index >= 0) {
            // ViewHolder is abstract, hence the empty anonymous subclass around the stored view.
            return new RecyclerView.ViewHolder(headers.valueAt(index)) {
            };
        }

        index = footers.indexOfKey(viewType);
        if (index >= 0) {
            return new RecyclerView.ViewHolder(footers.valueAt(index)) {
            };
        }

        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        if (!isHeaderOrFooterView(holder)) {
            //noinspection unchecked
            return innerAdapter.onFailedToRecycleView((VH) holder);
        }
        // For headers and footers false is returned, so RecyclerView does not force such a holder
        // back into the pool.
        return false;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!isHeaderOrFooterView(holder)) {
            //noinspection unchecked
            innerAdapter.onViewAttachedToWindow((VH) holder);
        } else {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Under a staggered grid, header and footer views are set to full span each time they
            // attach, since that layout manager has no span lookup.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!isHeaderOrFooterView(holder)) {
            //noinspection unchecked
            innerAdapter.onViewDetachedFromWindow((VH) holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!isHeaderOrFooterView(holder)) {
            //noinspection unchecked
            innerAdapter.onViewRecycled((VH) holder);
        }
    }
}
