/*
 * Binds a list of videos and folders into rows of title and summary, tints the selected ones, and
 * passes taps and long presses to one OnItemClickListener. The owner replaces the rows through
 * setItems. It changes selection on the same item objects and then asks for a rebind.
 */
package app.ui.fragment;

import android.graphics.Color;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.bean.VideoDirectory;
import com.pelvalix.mirroring.tvcast.videos.bean.VideoListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of videos and folders: the name, then the size (and a folder's video count). Selected rows
 * are tinted.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(VideoListItem item);

        void onItemLongClick(VideoListItem item);
    }

    /**
     * Public so the owner can read it; it holds the same objects the owner passed in, so
     * setSelected on them shows after a rebind.
     */
    public final List<VideoListItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public VideoListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the references into items, so later changes to the caller's list do not alter the
     * rows until setItems runs again.
     */
    public void setItems(List<? extends VideoListItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoListItem item = items.get(position);
        View view = holder.itemView;
        String size = Formatter.formatShortFileSize(view.getContext(), item.getSize());
        if (item instanceof VideoDirectory) {
            VideoDirectory dir = (VideoDirectory) item;
            holder.title.setText(dir.getName());
            // A folder row shows its name, plus the summary string filled with its video count and
            // its formatted size.
            holder.summary.setText(view.getContext().getString(R.string.video_folder_summary, dir.getVideos().size(), size));
        } else {
            // Other items show primarySortKey as their title, which is the same text the search
            // filter matches.
            holder.title.setText(item.primarySortKey());
            holder.summary.setText(size);
        }
        // The background is set on every bind, not only when selected, because a recycled row
        // would otherwise keep an earlier row's tint.
        view.setBackgroundColor(item.isSelected() ? ContextCompat.getColor(view.getContext(), R.color.selectorColor) : Color.TRANSPARENT);
        // The listeners are rebound on each bind so they capture the item now at this position,
        // not the one the recycled view last showed.
        view.setOnClickListener(v -> listener.onItemClick(item));
        view.setOnLongClickListener(v -> {
            listener.onItemLongClick(item);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, summary;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_video_title);
            summary = itemView.findViewById(R.id.text_video_summary);
        }
    }
}
