/*
 * Keeps a reference to the owning fragment for list long-clicks and declares no methods of its
 * own.
 */
package app.music.list;

import app.selection.ClickBinder;

public final class ItemLongClickCallback implements ClickBinder.LongClickCallback {

    public final BaseFragment owner;

    public ItemLongClickCallback(final BaseFragment owner) {
        this.owner = owner;
    }

}
