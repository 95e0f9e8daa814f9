package c.app.main.screen.videos.view.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the drawer's list adapter.
 */
public abstract class BaseDrawerAdapter extends BaseAdapter {
}
