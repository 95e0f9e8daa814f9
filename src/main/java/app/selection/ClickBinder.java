package app.selection;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Connects click and long click handling to the item views of a
 * {@link RecyclerView}, passing on the adapter position of the clicked item.
 */
public class ClickBinder {

    /**
     * The listeners read these fields on every event, so callbacks can be swapped after binding
     * without rebinding.
     */
    @Nullable public RecyclerView recyclerView;
    @Nullable public ClickCallback clickCallback;
    @Nullable public LongClickCallback longClickCallback;

    // Shared by all bound views.
    public View.OnClickListener clickListener = new ItemClickListener(this);
    public View.OnLongClickListener longClickListener =
            new ItemLongClickListener(this);

    /**
     * Sets the shared click listener on the supplied views, or clears their
     * click listener when no click callback is set.
     *
     * @param views views whose clicks are relayed to the click callback.
     */
    public void bindClickListeners(View... views) {
        // Only click listeners are set here. The long click listener is never attached by this
        // method.
        for (View v : views) {
            // A view bound while clickCallback is null keeps no listener, even if a callback is
            // set later, until it is bound again.
            if (clickCallback == null) {
                v.setOnClickListener(null);
            } else {
                v.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * An interface implemented by an object that handles click events on
     * item views of a {@link RecyclerView}.
     */
    public interface ClickCallback {

        /**
         * Called when an item at the specified position in a RecyclerView was clicked.
         *
         * @param position The position parameter indicates item position in the adapter.
         * @param id Id of the clicked view.
         * @param view The clicked view.
         * @param viewHolder ViewHolder containing the clicked view.
         */
        void onItemClick(int position, int id, View view, RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Marks the object that handles long clicks on item views.
     */
    public interface LongClickCallback {}
}
