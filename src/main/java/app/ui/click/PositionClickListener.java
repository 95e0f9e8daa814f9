/*
 * Click listener bound to one fixed item position; a click forwards that position and the clicked
 * view to the ItemClickCallback.
 */
package app.ui.click;

import android.view.View;

/**
 * item view 被点击事件
 * */
public final class PositionClickListener implements View.OnClickListener {

    public final ItemClickCallback callback;
    /**
     * Fixed at construction, so the listener must be recreated if the item moves.
     */
    public final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {

        void onItemClick(int position, View view);
    }
}
