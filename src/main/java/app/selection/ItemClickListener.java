package app.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Relays clicks on item views to the click callback of a {@link ClickBinder}.
 */
public class ItemClickListener implements View.OnClickListener {

    public final ClickBinder binder;

    public ItemClickListener(ClickBinder binder) {
        this.binder = binder;
    }

    /**
     * Implementation of {@link View.OnClickListener}. Looks up the view holder
     * containing the clicked view and passes the click on to the callback.
     *
     * @param view the clicked view
     */
    @Override
    public void onClick(View view) {
        // Until a RecyclerView is bound there is no holder to resolve, so the click is dropped.
        if (binder.recyclerView == null) {
            return;
        }

        RecyclerView.ViewHolder vh =
                binder.recyclerView.findContainingViewHolder(view);

        // A view that isn't inside an item of this RecyclerView gives null and is ignored.
        if (vh == null) {
            return;
        }

        // Delegate click handling to the callback.
        if (binder.clickCallback == null) {
            return;
        }

        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is pending. It is
        // passed on unfiltered.
        binder.clickCallback.onItemClick(
                vh.getAdapterPosition(),
                view.getId(),
                view,
                vh);
    }
}
