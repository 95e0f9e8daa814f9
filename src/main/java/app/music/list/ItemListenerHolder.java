package app.music.list;

import app.selection.ClickBinder;

/**
 * Holds the fragment for long clicks on list items.
 */
public final class ItemListenerHolder implements ClickBinder.LongClickCallback {

    public final BaseFragment owner;

    public ItemListenerHolder(final BaseFragment owner) {
        this.owner = owner;
    }

}
