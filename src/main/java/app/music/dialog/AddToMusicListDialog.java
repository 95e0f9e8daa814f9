/*
 * Shows a bottom dialog that lists the repository's music list names so the user can pick lists to
 * add songs to. show() either opens the dialog at once with no already-chosen lists (when
 * preloaded is set), or first runs SelectedListsSource through a Single on the io scheduler and
 * opens the dialog on the main thread with the names it emits. setupDialog hands those names to
 * MusicListAdapter, which draws them with a disabled checkbox and leaves them out of selection.
 * The new-list and OK buttons go to NewListClickListener and ConfirmClickListener. The
 * subscription made by show() is released in onDestroy.
 */
package app.music.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MusicRepository;
import app.music.multichoice.MultiChoiceActivityCallback;
import app.selection.ClickBinder;
import app.selection.SelectionManager;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddToMusicListDialog extends BaseDialogFragment {

    public static final int DEFAULT_FLAG = 0;

    @Nullable
    public DismissCallback dismissCallback;
    /**
     * Names drawn as already chosen. show() sets this in both branches before super.show(), so
     * setupDialog can rely on it being set.
     */
    public List<String> selectedLists;
    public List<Music> musicList;
    /**
     * Taken out of the displayed names before sorting. A null value removes nothing, and
     * remove(Object) drops only the first equal entry.
     */
    public String excludedName;
    /**
     * Acts only when dismissCallback is also set. The callback must then be a
     * MultiChoiceActivityCallback, or the cast in dismiss() throws ClassCastException.
     */
    public boolean finishActivityOnDismiss;
    public Music music;

    /**
     * When true, show() skips the background query and shows the dialog with an empty
     * selectedLists.
     */
    public boolean preloaded;
    public io.reactivex.disposables.Disposable subscription;

    @Override
    public void setupDialog(@NonNull AppCompatDialog dialog) {
        dialog.setContentView(R.layout.dialog_add_to_music_list);

        RecyclerView rvItems = dialog.findViewById(R.id.rvItems);
        Button btnNew = dialog.findViewById(R.id.btnNewMusicList);
        Button btnOK = dialog.findViewById(R.id.btnOK);

        rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        // Copies the repository's names, so the removal and sort below leave the repository's own
        // list untouched.
        List<String> names = new ArrayList<>(MusicRepository.getInstance().listNames);
        if (excludedName != null) {
            names.remove(excludedName);
        }
        Collections.sort(names, new sorting.text.TextComparator());
        // The adapter copies selectedLists with new ArrayList, which throws on null. The dialog
        // therefore has to be opened through show(), which sets the list first.
        MusicListAdapter adapter = new MusicListAdapter(names, selectedLists);
        rvItems.setAdapter(adapter);

        btnNew.setOnClickListener(new NewListClickListener(this));
        btnOK.setOnClickListener(new ConfirmClickListener(this, adapter));
    }

    @Override
    public void dismiss() {
        // The cast needs the callback to be a MultiChoiceActivityCallback. The activity is
        // finished before the fragment itself is dismissed.
        if (finishActivityOnDismiss && dismissCallback != null) {
            ((MultiChoiceActivityCallback)dismissCallback).activity.finish();
        }
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the subscription made in show(), if there is one and it is not disposed yet.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void show(@NonNull final FragmentManager manager, final @Nullable String tag) {
        if (preloaded) {
            selectedLists = Collections.emptyList();
            super.show(manager, tag);
        } else {
            SelectedListsSource source = new SelectedListsSource(this);
            // super.show() runs inside the success callback, so the dialog only appears after the
            // names have been loaded off the main thread. On error no dialog is shown, and
            // Functions.ON_ERROR_MISSING passes the error on to RxJavaPlugins.
            subscription = io.reactivex.Single.create(source)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(names -> {
                        selectedLists = names;
                        super.show(manager, tag);
                    }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        }
    }

    /**
     * The songs to add: the single song when one is set, otherwise the song list.
     */
    public List<Music> getSongs() {
        return music != null ? Collections.singletonList(music) : musicList;
    }

    @Override
    public boolean shouldKeepOnRestart() {
        // Returning false makes BaseDialogFragment dismiss this dialog when it is recreated from
        // saved state.
        return false;
    }

    public interface DismissCallback {}

    public static class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ItemViewHolder> {

        public final List<String> musicNames;
        public final List<String> selectedNames;
        public final SelectionManager selectionHelper;
        public final ClickBinder clickHelper;

        /**
         * Both lists are copied, so later changes to the caller's lists do not reach the adapter.
         */
        public MusicListAdapter(@NonNull List<String> names, List<String> selectedNames) {
            musicNames = new ArrayList<>(names);
            this.selectedNames = new ArrayList<>(selectedNames);
            this.selectionHelper = new SelectionManager(this);
            this.clickHelper = new ClickBinder();

            this.selectionHelper.setMode(SelectionManager.SelectionMode.MULTIPLE);
            this.clickHelper.clickCallback = new MusicListItemClickHandler(this);
        }

        @Override
        public int getItemCount() {
            // An empty name list still yields one row, a placeholder. getItemViewType marks that
            // row as 1 and real names as 2, so for three names the count is 3 and every type is 2.
            if (musicNames.isEmpty()) {
                return 1;
            }
            return musicNames.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (musicNames.isEmpty()) {
                return 1;
            }
            return 2;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Attaching wires selection tracking and the click binder to the same RecyclerView.
            // Detaching clears both, so neither keeps a stale view.
            selectionHelper.attach(recyclerView);
            clickHelper.recyclerView = recyclerView;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Placeholder rows have no title or checkbox, so there is nothing to bind.
            if (!holder.isEmptyItem) {
                holder.titleView.setText(musicNames.get(position));
                // A name that is already chosen only gets the disabled checkbox and receives no
                // selection or click binding, so the user cannot toggle it. Every other row is
                // handed to the selection and click helpers.
                if (selectedNames.contains(musicNames.get(position))) {
                    holder.checkBox.setImageResource(R.drawable.ic_checkbox_disabled);
                } else {
                    selectionHelper.bindHolder(holder, position);
                    clickHelper.bindClickListeners(holder.itemView);
                }
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 1 is the placeholder row and inflates the empty layout; any other type
            // inflates a normal row.
            boolean isEmptyItem = viewType == 1;
            int layout = isEmptyItem ? R.layout.empty_add_to_music_list : R.layout.item_add_to_music_list;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new ItemViewHolder(itemView, isEmptyItem);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            selectionHelper.detach();
            clickHelper.recyclerView = null;
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder
                implements SelectionManager.SelectableHolder {

            public final boolean isEmptyItem;
            public TextView titleView;
            public ImageView checkBox;

            public ItemViewHolder(@NonNull View itemView, boolean isEmptyItem) {
                super(itemView);
                this.isEmptyItem = isEmptyItem;

                // Placeholder holders keep titleView and checkBox null, which is why onSelected
                // and onUnselected return early for them.
                if (isEmptyItem) {
                    return;
                }

                titleView = itemView.findViewById(R.id.tvItemTitle);
                checkBox = itemView.findViewById(R.id.ivCheckBox);
            }

            @Override
            public void onSelected() {
                if (isEmptyItem) {
                    return;
                }
                checkBox.setImageResource(R.drawable.ic_checkbox_checked);
            }

            @Override
            public void onUnselected() {
                if (isEmptyItem) {
                    return;
                }
                checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
            }
        }
    }
}
